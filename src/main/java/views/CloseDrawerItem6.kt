package views

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer's close animation ends, so call it from a coroutine.
 */
suspend fun closeDrawerItem6(drawerState: DrawerState) {
    drawerState.close()
}
