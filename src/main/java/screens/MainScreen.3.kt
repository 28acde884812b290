package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlin.random.Random

class MainScreen : Screen {
    /**
     * Each instance gets a distinct key, so two MainScreen instances on the stack never share
     * saved state. Starting the range at Double.MIN_VALUE keeps the suffix above zero.
     */
    override val key = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun SelectedServer() {
        // Read here because the onClick lambdas below cannot read composition locals. Throws if no
        // Navigator is above this screen.
        val navigator = LocalNavigator.currentOrThrow
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The warning takes priority; at most one message is shown. Only an exact zero counts
            // as expired, so a negative remainingTraffic shows nothing.
            if (UiState.info.value.warning.isNotEmpty()) {
                Text(
                    text = UiState.info.value.warning,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            } else if (UiState.info.value.remainingTraffic == 0L) {
                // With freeUse the expiry text also points to the limited free servers.
                if (UiState.info.value.freeUse) {
                    Text(
                        text = "اشتراک شما به پایان رسیده است. اما همچنان می توانید از بعضی از سرور ها بصورت محدود استفاده کنید، یا اشتراک جدید خریداری کنید.",
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    Text(
                        text = "اشتراک شما به پایان رسیده است.",
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                // Takes half of the row; the second button's fillMaxWidth(1.0f) then gets only
                // what is left. For a 360dp row: 180dp, 10dp gap, 170dp.
                OutlinedButton(
                    onClick = {
                        navigator.push(PackagesScreen())
                    },
                    modifier = Modifier.height(60.dp).fillMaxWidth(0.5f),
                    shape = RoundedCornerShape(15.dp),
                    contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)
                    )
                ) {
                        Txt(Res.string.title_subscriptions)
                }
                Spacer(modifier = Modifier.width(10.dp))
                OutlinedButton(
                    onClick = {
                        navigator.push(DepositScreen())
                    },
                    modifier = Modifier.height(60.dp).fillMaxWidth(1.0f),
                    shape = RoundedCornerShape(15.dp),
                    contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)
                    )
                ) {
                    Txt(Res.string.action_deposit)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The server picker is the main action, so it is full width and taller than the two
            // buttons above.
            Button(
                onClick = {
                    navigator.push(ServersListScreen())
                },
                modifier = Modifier.fillMaxWidth().height(70.dp).shadow(elevation = 0.dp),
                shape = RoundedCornerShape(15.dp)
            ) {
                Txt(Res.string.dialog_footer_choose_server)
            }
        }
    }
}
