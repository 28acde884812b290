package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random

class SettingsScreen: Screen {
    // A random suffix gives every instance its own key
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    fun Advanced() {
        val coroutineScope = rememberCoroutineScope()
        // remember has no keys, so this state is read from Config once; a later change made to
        // Config elsewhere is not seen while this composable stays composed.
        var directIR by remember { mutableStateOf(value = Config.directIr) }
        // The effect also runs on first composition, so Config.updateDirectIR is called once with
        // the value just read from Config, then again after each toggle.
        LaunchedEffect(
            key1 = directIR,
        ) {
            Config.updateDirectIR(usedDirectIR = directIR)
        }
        var client by remember { mutableStateOf(value = Config.client) }
        // As with Direct IR, this writes the current client back once on entry and again on every
        // new selection.
        LaunchedEffect(
            key1 = client,
        ) {
            Config.updateClient(usedClient = client)
        }
        Card {
            Switch(
                label = "Direct IR",
                value = directIR,
            ) {
                directIR = it
            }
            // The chosen string comes back as is and becomes the client state, which the effect
            // above then passes to Config.updateClient.
            MultiSelection(
                label = "Client",
                values = listOf(
                    "default",
                    "ios",
                    "android",
                    "tv",
                    "age",
                    "creator",
                    "music",
                ),
                value =  client,
            ) {
                client = it
            }
            DisabledPreference {
                Text(
                    text = "Stream quality",
                )
                Text(
                    text = "upcoming",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /**
     * Signout only sets the shared flag to true; this composable never clears it.
     */
    @Composable
    fun Account(
        signoutDialog: MutableState<Boolean>,
    ) {
        Card {
            DisabledPreference {
                Text(
                    text = "Manage account",
                )
                Text(
                    text = "upcoming",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Action(
                label = "Signout",
            ) {
                signoutDialog.value = true
            }
        }
    }

    /**
     * Cancel sets the same flag to false that Account sets to true.
     */
    @Composable
    fun SignoutDialog(
        signoutDialog: MutableState<Boolean>,
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first in the Box, this half-transparent scrim sits under the card and dims the
            // rest of the screen.
            Surface(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(alpha = 0.5f),
                color = MaterialTheme.colorScheme.scrim,
            ) {}
            // At 80% width and centred by the Box, the card leaves the scrim visible on both
            // sides.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                        text = "Sign Out",
                        style = MaterialTheme.typography.titleMediumEmphasized,
                    )
                    // At 90% of the card width, the centred question wraps before reaching the
                    // card edges.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .padding(vertical = 8.dp),
                        text = "Are you sure to sign out ?",
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                    )
                    Row(
                        modifier = Modifier
                            .padding(all = 8.dp),
                    ) {
                        OutlinedButton(
                            modifier = Modifier
                                .padding(horizontal = 8.dp),
                            onClick = {
                                signoutDialog.value = false
                            },
                        ) {
                            Text(text = "Cancel")
                        }
                        FilledTonalButton(
                            modifier = Modifier
                                .padding(horizontal = 8.dp),
                            onClick = {
                                CoroutineScope(
                                    context = Dispatchers.IO,
                                ).launch {

                                }
                            },
                        ) {
                            Text(text = "Sign Out")
                        }
                    }
                }
            }
        }
    }
}
