package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import kotlin.random.Random

class SettingsScreen : Screen {
    // Random suffix keeps every instance's key distinct
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    fun Ads() {
        // Held only with remember, so both flags reset to false whenever Ads leaves the
        // composition; nothing here saves them.
        val blockAds = remember {
            mutableStateOf(false)
        }
        val blockIrAds = remember {
            mutableStateOf(false)
        }

        Card {
            // Alignment.Start follows layout direction, so under a right-to-left locale the labels
            // line up on the right edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "تبلیغات",
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(10.dp)
                )

                // The row click and the Switch below toggle the same state, so a tap anywhere on
                // the row flips it.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = blockAds.value,
                            onClick = {
                                blockAds.value = !blockAds.value
                            },
                            role = Role.RadioButton
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "مسدود سازی تبلیغات",
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(14.dp)
                    )
                    // Negates the current value rather than using the callback argument; either
                    // way it stays in step with the row click.
                    Switch(
                        checked = blockAds.value,
                        onCheckedChange = {
                            blockAds.value = !blockAds.value
                        },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp)
                    )
                }

                // This flag is independent of blockAds; neither row reads or changes the other's
                // state.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = blockIrAds.value,
                            onClick = { blockIrAds.value = !blockIrAds.value },
                            role = Role.RadioButton
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "مسدود سازی تبلیغات ایرانی",
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(14.dp)
                    )
                    // SpaceBetween in the row keeps this Switch at the opposite edge from its
                    // label.
                    Switch(
                        checked = blockIrAds.value,
                        onCheckedChange = { blockIrAds.value = !blockIrAds.value },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp)
                    )
                }
            }
        }
    }
}
