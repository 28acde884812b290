package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import kotlin.random.Random
import views.ScreenHeader

class SettingsScreen : Screen {
    // Random suffix gives every instance its own screen key
    override val key: String = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun contentHeader(navigator: Navigator) {
        // Back pops this screen off the navigator stack.
        ScreenHeader("تنظیمات", onBackClicked = { navigator.pop() })
    }

    @Composable
    private fun contentBody(
        signedIn: MutableState<Boolean>,
        signoutDialog: MutableState<Boolean>,
        padding: PaddingValues
    ) {
        // Remembered, so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Only this inner column scrolls, so the outer padding stays fixed instead of
            // scrolling away with the content.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(scrollState)
            ) {
                Theme()

                Spacer(modifier = Modifier.height(10.dp))

                Ads()

                Spacer(modifier = Modifier.height(10.dp))

                Advanced()
                // Account Section
                if (signedIn.value) {
                    // The spacer lives inside the check so signed-out users get no trailing gap
                    // after Advanced.
                    Spacer(modifier = Modifier.height(10.dp))

                    // The dialog flag is passed as MutableState, so Account can change it.
                    Account(signoutDialog)
                }
            }
        }
    }

}
