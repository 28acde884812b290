package views

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import screens.MainScreenSingletons

/**
 * Remaining traffic and time of the subscription, shown at the top of the drawer.
 */
@Composable
fun SubscriptionDetails() = Card(content = MainScreenSingletons.statusCardContent)
