package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import config.Config
import kotlin.random.Random
import org.koin.compose.viewmodel.koinViewModel

class SettingsScreen : Screen {
    /**
     * Appends a random double to the default key, so each SettingsScreen instance gets its own key
     * and two instances are unlikely ever to share one.
     */
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    fun ColumnScope.Advanced(viewModel: HomeViewModel = koinViewModel()) {
        // Both toggles read and write through these state holders, so a change here recomposes the
        // switches and rows that use them.
        val directIr = viewModel.directIrSb.getAsState()
        val client = viewModel.client.getAsState()

        Card {
            Column {
                Text(
                    "تنظیمات پیشرفته",
                    modifier = Modifier.padding(10.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The whole row is clickable and flips the same value the switch sets, so a tap on
                // the label also toggles it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = directIr.value,
                            role = Role.RadioButton,
                            onClick = { directIr.value = !directIr.value },
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "اتصال مستقیم به وبسایت های ایرانی",
                        modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Unlike the client switch below, this one also handles its own taps, writing
                    // the new checked value directly.
                    Switch(
                        checked = directIr.value,
                        onCheckedChange = { directIr.value = it },
                        modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
                    )
                }
                // The client toggle is shown only when Config reports a debug build.
                if (Config.isDebug()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = client.value,
                                role = Role.RadioButton,
                                onClick = { client.value = !client.value },
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "client",
                            modifier = Modifier.padding(14.dp),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // Toggled only through the surrounding row
                        Switch(
                            checked = client.value,
                            onCheckedChange = null,
                            modifier = Modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
                        )
                    }
                }
            }
        }
    }

}
