/*
 * Holds a shared composable that renders a navigator's screens using Voyager's scale transition.
 */
package app

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScaleTransition

internal object AppSingletons {
  internal val scaledScreen: @Composable (Navigator) -> Unit = { navigator ->
    ScaleTransition(navigator)
  }
}
