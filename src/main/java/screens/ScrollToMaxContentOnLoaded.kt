/*
 * Suspends while animating the vertical scroll state to its current bottom, maxValue.
 */
package screens

import androidx.compose.foundation.ScrollState

suspend fun scrollToMaxContentOnLoaded(stateVertical: ScrollState) {
    stateVertical.animateScrollTo(stateVertical.maxValue)
}
