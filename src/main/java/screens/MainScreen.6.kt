package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainScreen : Screen {
    // Random suffix so every instance gets its own navigation key
    override val key: String = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun Body(scope: CoroutineScope, drawerState: DrawerState) {
        val scrollState = rememberScrollState()
        // SpaceBetween places the top group, the connection button and SelectedServer apart over
        // the screen height. When they don't fit, the column scrolls instead.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 20.dp, end = 20.dp)
                ) {
                    IconButton(onClick = {
                        scope.launch {
                            // DrawerState.open() and close() are suspending animations, so they
                            // run in the caller's scope rather than inside the click handler. The
                            // same button toggles the drawer either way.
                            if (drawerState.isClosed) drawerState.open() else drawerState.close()
                        }
                    }) {
                        Icon(
                            imageVector = Icons.Default.Menu,
                            contentDescription = "Menu"
                        )
                    }
                    // Fills the width left after the menu button, pushing Status to the far end.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Profile()
                        Status()
                    }
                }
                Spacer(Modifier.height(20.dp))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Download()
                    // Guarantees at least 10dp between Download and Upload when SpaceBetween has
                    // no spare width left.
                    Spacer(Modifier.width(10.dp))
                    Upload()
                }
            }
            // The 220dp minimum keeps a fixed-height area around ConnectionButton so it stays
            // centred even on short content.
            Box(Modifier.heightIn(min = 220.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                ConnectionButton()
            }
            SelectedServer()
        }
    }
}
