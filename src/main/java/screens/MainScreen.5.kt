package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import config.multiSettings
import kotlin.random.Random

class MainScreen : Screen {

    /**
     * Appending a random double gives every MainScreen instance its own key, so two instances
     * never share one.
     */
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    fun UpdateDialog(
        softUpdate: Int = multiSettings.getInt("SoftUpdateVersion", 0),
        hardUpdate: Int = multiSettings.getInt("HardUpdateVersion", 0),
        updateUrl: String? = multiSettings.getString("UpdateUrl", "")
    ) {
        // Once the close icon sets this flag, the dialog stays hidden while the flag remains true.
        if (UiState.updateDialogClosed)
            return
        // 234 is this build's version code
        if (234 <= softUpdate) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Dimmed scrim behind the dialog card
                Surface(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth().alpha(0.5f),
                    color = MaterialTheme.colorScheme.scrim
                ) {}
                Box(modifier = Modifier.padding(30.dp)) {
                    Card {
                        Column(modifier = Modifier.padding(8.dp)) {

                            // Reaching the hard version removes the close icon, so only Download
                            // remains. If only hardUpdate is reached and softUpdate is not,
                            // nothing is shown.
                            if (234 <= hardUpdate) {
                                Text(text = "New update available", fontSize = 16.sp)
                            } else {
                                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    Text(text = "New update available", fontSize = 16.sp, modifier = Modifier.weight(1f))
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = "close",
                                        tint = MaterialTheme.colorScheme.onBackground,
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(100))
                                            .clickable(indication = null, interactionSource = remember {
                                                MutableInteractionSource()
                                            }) {
                                                UiState.updateDialogClosed = true
                                            }
                                            .padding(8.dp)
                                            .size(30.dp)
                                    )
                                }
                            }
                            FilledTonalButton(onClick = {
                                UiState.openExternalUrl(
                                    url = updateUrl ?: "https://updates.example/releases"
                                )
                            }) {
                                Text(text = "Download")
                            }
                        }
                    }
                }
            }
        }
    }

}
