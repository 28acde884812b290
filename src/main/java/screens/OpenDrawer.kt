/*
 * Suspends while the drawer animates open, so it must be called from a coroutine.
 */
package screens

import androidx.compose.material3.DrawerState

suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
