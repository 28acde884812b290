/*
 * Suspends the caller until the given navigation drawer has finished closing.
 */
package views

import androidx.compose.material3.DrawerState

suspend fun closeDrawerBeforeSettings(drawerState: DrawerState) {
    drawerState.close()
}
