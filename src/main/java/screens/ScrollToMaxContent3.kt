package screens

import androidx.compose.foundation.ScrollState

suspend fun scrollToMaxContent3(stateVertical: ScrollState) {
    // Scrolls to the current bottom; call again after content grows.
    stateVertical.animateScrollTo(stateVertical.maxValue)
}
