package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import app.UiState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey

import config.Config

import kotlin.random.Random

import kotlin.jvm.internal.Ref

class SettingsScreen : Screen {
    // Random suffix keeps the key unique per instance
    override val key: ScreenKey = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun ColumnScope.themeContent(options: Ref.ObjectRef<List<String>>) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "پوسته", modifier = Modifier.padding(10.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            // Option i selects Config.Theme.values()[i], so the labels must follow the enum's
            // declaration order and never outnumber its constants. An extra label throws an index
            // exception when it is tapped.
            options.element.forEachIndexed { index, s ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = (index == (UiState.theme.value as Config.Theme).ordinal),
                            role = Role.RadioButton,
                            onClick = {
                                UiState.theme.value = Config.Theme.values()[index]
                            },
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        s, modifier = Modifier.padding(14.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // onClick is null so that the row's selectable handles the tap and the radio
                    // button only shows the selection.
                    RadioButton(
                        selected = (index == (UiState.theme.value as Config.Theme).ordinal),
                        onClick = null,
                        modifier = Modifier.padding(14.dp)
                    )
                }
            }
        }
    }


    /**
     * Flips the current value and ignores it, so the result depends only on the prior state.
     */
    private fun toggleBlockAds(blockAds: MutableState<Boolean>, it: Boolean) {
        blockAds.value = !blockAds.value
    }

    /**
     * Like toggleBlockAds, this ignores it and inverts the stored value.
     */
    private fun toggleBlockIrAds(blockIrAds: MutableState<Boolean>, it: Boolean) {
        blockIrAds.value = !blockIrAds.value
    }

}
