/*
 * Suspends while animating to maxValue as read when called.
 */
package screens

import androidx.compose.foundation.ScrollState

suspend fun scrollToMaxContentOnPending(stateVertical: ScrollState) {
    stateVertical.animateScrollTo(stateVertical.maxValue)
}
