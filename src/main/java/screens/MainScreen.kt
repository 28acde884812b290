package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import kotlin.random.Random
import kotlinx.coroutines.launch
import theme.gradient

class MainScreen : Screen {

    // A random suffix keeps every instance's key unique
    override val key: ScreenKey = super.key + Random.nextDouble(
        Double.MIN_VALUE,
        Double.MAX_VALUE
    )

    @Composable
    override fun Content() {
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()

        // Keyed on Unit, this runs once when the screen enters composition rather than on every
        // recomposition, and is cancelled if the screen leaves it.
        LaunchedEffect(Unit) {
            val enableVulkanBackground = SettingsManager.enableVulkanBackground()
            Log.d("Startup") { "Vulkan is supported: ${isVulkanSupported()}" }
            Log.d("Startup") { "Vulkan is supported forced: ${Platform.Vulkan.force}" }
            Log.d("Startup") {
                "Vulkan background is supported: ${META.supportsVulkanBackground}"
            }
            Log.d("Startup") { "Vulkan lib is supported: ${isRhokappLibSupported()}" }
            Log.d("Startup") { "Vulkan is user enabled: $enableVulkanBackground" }
            // All four conditions must hold; if any one is false, initialization is skipped.
            if (isVulkanSupported() && META.supportsVulkanBackground && isRhokappLibSupported() && enableVulkanBackground) {
                try {
                    Log.d("Startup") { "Initializing Vulkan background effect" }
                    // Catching Throwable means any failure here, Errors included, is only logged,
                    // and the gradient background stays in place either way.
                    initializeVulkan()
                } catch (e: Throwable) {
                    Log.d("Startup") { "Failed to initialize Vulkan background: ${e.message}" }
                }
            } else {
                Log.d("Startup") { "Vulkan background effect not initialized properly" }
            }
        }

        val background = gradient
        Box(
            modifier = Modifier.fillMaxSize().background(background),
            contentAlignment = Alignment.TopStart
        ) {
            ModalNavigationDrawer(
                drawerContent = {
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .width(360.dp),
                    ) {
                        SideBar()
                    }
                },
                drawerState = drawerState,
            ) {

                MainView(
                    onMenuClick = {
                        scope.launch {
                            // open and close suspend while the drawer animates, so they run in the
                            // composition-bound scope instead of inline in the click handler.
                            if (drawerState.isClosed) drawerState.open()
                            else drawerState.close()
                        }
                    }
                )
            }

            // Declared after the drawer inside the same Box, so the overlay and the update dialog
            // draw on top of both the drawer and the main view.
            MainOverlay()

            UpdateDialog()
        }
    }

}
