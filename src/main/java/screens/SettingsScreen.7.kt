package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import api.model.Info
import api.model.Session
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsScreen : Screen {

    /**
     * A random double is appended to the inherited key so that separate instances of this screen
     * get distinct keys in practice, instead of all sharing one.
     */
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    // Card content of the sign-out confirmation dialog.
    @Composable
    private fun ColumnScope.signoutDialogContent(
        signoutDialog: MutableState<Boolean>
    ) {
        Column(Modifier.padding(20.dp)) {
            Text(
                "آیا برای خروج از حساب کاربری خود در این دستگاه اطمینان دارید؟",
                Modifier.padding(6.dp),
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(16.dp))
            Row {
                TextButton(
                    onClick = { signoutDialog.value = false },
                    content = { Text("بیخیال!") }
                )
                // Local state is cleared before the sign-out call, so the UI drops the session at
                // once. signOut runs in GlobalScope on IO, so it is not tied to this screen and is
                // not cancelled when the screen goes away.
                TextButton(
                    onClick = {
                        signoutDialog.value = false
                        UiState.session.value = Session(0)
                        UiState.info.value = Info()
                        GlobalScope.launch(Dispatchers.IO) {
                            signOut()
                        }
                    },
                    content = { Text("خروج از حساب کاربری") }
                )
            }
        }
    }

}
