package screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import api.model.Info
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import java.awt.datatransfer.StringSelection
import kotlin.random.Random
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import tunnel.ConnectionState
import views.VpnConnectButton

class MainScreen : Screen {

    /**
     * Appending a random positive double makes every instance's key differ from any other
     * MainScreen, so two instances are never treated as the same screen.
     */
    override val key: String = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun Download() {
        // Layout is forced left-to-right so the "used/total" figures and icon rows keep their
        // order under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            val infoIsNull = UiState.info.value == null
            if (infoIsNull) {
                // With no account info loaded, only a zero-traffic placeholder is drawn.
                Text(text = "0 ترافیک", fontSize = 24.sp, textAlign = TextAlign.End)
            } else {
                val up = UiState.info.value
                // The used figure is paired with the account's totalTraffic, as in "used/total".
                val buyTrafficString = "${up?.buyTraffic.toGigBytes()}/${up?.totalTraffic.toGigBytes()}"
                val buyTraffic = "مصرف ($buyTrafficString)"
                val remainingTrafficString = up?.remainingTraffic.toGigBytes()
                val remainingTraffic = "باقیمانده ($remainingTrafficString)"
                // The total is the sum of bought and remaining traffic, with a missing value
                // counted as 0. For example, 3 and 7 give 10 before conversion.
                val totalTrafficString = "${(up?.buyTraffic ?: 0) + (up?.remainingTraffic ?: 0)}".toGigBytes()
                val totalTraffic = "مجموع ($totalTrafficString)"
                // XUI accounts get the downlink row with an icon and a linear bar. Other accounts
                // get total, used and remaining lines beside a pulsing vertical bar.
                val isXui = up?.isXui ?: false
                if (isXui) {
                    val uplinkString = up?.userUplink.toGigBytes()
                    val uplink = "آپلود ($uplinkString)"
                    val downlinkString = up?.userDownlink.toGigBytes()
                    val downlink = "دانلود ($downlinkString)"
                    Column(
                        modifier = Modifier
                            .widthIn(max = 600.dp)
                            .padding(horizontal = 15.dp)
                            .padding(bottom = 20.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                tint = MaterialTheme.colorScheme.primary,
                                painter = painterResource(Res.drawable.CloudDownload),
                                contentDescription = null,
                                modifier = Modifier.size(30.dp),
                            )
                            // Keeps the icon from touching the title text.
                            Spacer(modifier = Modifier.size(5.dp))
                            CustomTitleMedium(downlink)
                        }
                        // A 10 dp gap between the title row and the bar.
                        Box(modifier = Modifier.height(10.dp))
                        LinearProgressIndicator(
                            progress = {
                                up?.userDownlink?.let {
                                    val device = UiState.info.value
                                    // A zero total skips the division, and the bar falls back to
                                    // 0f.
                                    device?.totalTraffic?.takeIf { it != 0L }
                                        ?.div(1024f * 1024f * 1024f)
                                        ?.let {
                                            it / it
                                        }
                                }?.toFloat() ?: 0f
                            },
                            modifier = Modifier.fillMaxWidth().height(10.dp)
                                .clip(RoundedCornerShape(15.dp)),
                            color = MaterialTheme.colorScheme.primary,
                            trackColor = MaterialTheme.colorScheme.surfaceContainer,
                            strokeCap = StrokeCap.Round,
                        )
                    }
                } else {
                    // A random start delay of 0–359 ms keeps this pulse from starting in step with
                    // the one in Upload.
                    val randomPhase = Random.nextInt(0, 360)
                    val state = rememberInfiniteTransition()
                    val alpha by state.animateFloat(
                        initialValue = 1f,
                        targetValue = 0.2f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                delayMillis = randomPhase,
                                durationMillis = 5000,
                                easing = FastOutSlowInEasing,
                            ),
                            repeatMode = RepeatMode.Reverse,
                        ),
                    )
                    // Capped at 1200 dp so the row does not stretch across very wide windows.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.widthIn(max = 1200.dp)
                            .padding(horizontal = 10.dp).padding(bottom = 20.dp),
                    ) {
                        val color = MaterialTheme.colorScheme.onSurface
                        // alpha swings between 1 and 0.2, so this bar pulses between 0 and 0.8.
                        VerticalProgressbar(progress = 1 - alpha, color = color)
                        Spacer(Modifier.size(10.dp))
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.size(5.dp))
                                Text(text = totalTraffic, fontSize = 16.sp, textAlign = TextAlign.Start)
                            }
                            Box(modifier = Modifier.height(10.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.size(5.dp))
                                Text(text = buyTraffic, fontSize = 16.sp, textAlign = TextAlign.Start)
                            }
                            Box(modifier = Modifier.height(10.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.size(5.dp))
                                Text(
                                    text = remainingTraffic,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Start,
                                    color = MaterialTheme.colorScheme.primary,
                                )
                            }
                        }
                        Spacer(Modifier.size(10.dp))
                    }
                }
            }
        }
    }

    @Composable
    private fun Upload() {
        // Forced left-to-right for the same reason as in Download.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            val infoNull = UiState.info.value == null
            if (infoNull) {
                // Same zero-traffic placeholder as Download when info is null.
                Text(text = "0 ترافیک", fontSize = 24.sp, textAlign = TextAlign.End)
            } else {
                val serviceRemaining = "باقیمانده سرویس\u200C (${UiState.info.value?.remainingTime ?: 0} روز)"
                val isXui = UiState.info.value?.isXui ?: false
                // XUI accounts show the expiry date. Other accounts show remaining days, which
                // default to 0 when absent.
                if (isXui) {
                    val expired = UiState.info.value?.userExpire
                    // A null userExpire is shown as unlimited rather than as a date.
                    val expireDate = if (expired != null) {
                        "${Instant.fromEpochMilliseconds(expired).toLocalDateTime(TimeZone.currentSystemDefault())}"
                    } else {
                        "نامحدود"
                    }
                    // Drops everything from the first '.' on, which trims fractional seconds from
                    // the date-time text. The "نامحدود" text has no dot, so it passes through
                    // whole. split always returns at least one element, so index 0 always exists.
                    val separated = expireDate.split('.').toTypedArray()
                    val expireString = "پایان سرویس ${separated[0]}"
                    Column(
                        modifier = Modifier
                            .widthIn(max = 600.dp)
                            .padding(horizontal = 15.dp)
                            .padding(bottom = 15.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                tint = MaterialTheme.colorScheme.primary,
                                painter = painterResource(Res.drawable.CloudUpload),
                                contentDescription = null,
                                modifier = Modifier.size(30.dp),
                            )
                            Spacer(modifier = Modifier.size(5.dp))
                            CustomTitleMedium(expireString)
                        }
                        Box(modifier = Modifier.height(10.dp))
                        // The progress is fixed at 0f, so this bar only shows its track.
                        LinearProgressIndicator(
                            progress = { 0f },
                            modifier = Modifier.fillMaxWidth().height(10.dp)
                                .clip(RoundedCornerShape(15.dp)),
                            color = MaterialTheme.colorScheme.primary,
                            trackColor = MaterialTheme.colorScheme.surfaceContainer,
                            strokeCap = StrokeCap.Round,
                        )
                    }
                } else {
                    // Same random 0–359 ms delay as in Download, so the two bars do not start
                    // their pulses together.
                    val randomPhase = Random.nextInt(0, 360)
                    val state = rememberInfiniteTransition()
                    val alpha by state.animateFloat(
                        initialValue = 1f,
                        targetValue = 0.2f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                delayMillis = randomPhase,
                                durationMillis = 3000,
                                easing = FastOutSlowInEasing,
                            ),
                            repeatMode = RepeatMode.Reverse,
                        ),
                    )
                    // Unlike Download, the text column comes first here and the vertical bar sits
                    // on the trailing side.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.widthIn(max = 1200.dp)
                            .padding(horizontal = 10.dp).padding(bottom = 20.dp),
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(Modifier.size(5.dp))
                                Text(text = serviceRemaining, fontSize = 16.sp, textAlign = TextAlign.Start)
                            }
                        }
                        Spacer(Modifier.size(5.dp))
                        val color = MaterialTheme.colorScheme.onSurface
                        // This uses alpha directly, so this bar moves opposite to the Download
                        // one, between 1 and 0.2. It also cycles faster (3000 ms against 5000 ms).
                        VerticalProgressbar(progress = alpha, color = color)
                        Spacer(Modifier.size(10.dp))
                    }
                }
            }
        }
    }

    @Composable
    private fun Profile() {
        Card(
            shape = RoundedCornerShape(15.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.widthIn(max = 1200.dp).padding(horizontal = 10.dp, vertical = 8.dp),
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    val isXui = UiState.info.value?.isXui ?: false
                    if (isXui) {
                        // A missing userId is shown as 0.
                        val userId = UiState.info.value?.userId ?: 0
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CustomTitleMedium("شناسه کاربری")
                            Spacer(Modifier.size(5.dp))
                            Text(text = "$userId")
                        }
                    } else {
                        // A missing username renders as an empty title.
                        CustomTitleMedium(UiState.info.value?.username ?: "")
                    }
                    Spacer(Modifier.height(5.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CustomTitleMedium("وضعیت")
                        Spacer(Modifier.size(5.dp))
                        // The fallback status never equals "active", so missing info shows the
                        // unknown label.
                        val isActive = (UiState.info.value?.status ?: "Not yet started") == "active"
                        if (isActive) {
                            Text(text = "فعال", color = MaterialTheme.colorScheme.primary)
                        } else {
                            Text(text = "ناشناخته")
                        }
                    }
                    Spacer(Modifier.height(5.dp))
                    // The copy-config button only appears for XUI accounts. It copies xuiConf as
                    // text to the desktop clipboard.
                    AnimatedVisibility(visible = UiState.info.value?.isXui ?: false) {
                        Button(
                            onClick = {
                                UiState.info.value?.xuiConf?.also { link ->
                                    DesktopBridge.setClipboard(ClipEntry(StringSelection(link.toString())))
                                }
                                UiState.setSnackSuccess("کپی شد.", null)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(modifier = Modifier.padding(10.dp), text = "کپی لینک کانفیگ")
                        }
                        Spacer(Modifier.height(5.dp))
                    }
                    // Logout clears info, username and password together. The null info sends
                    // Download and Upload to their placeholders, and Profile to its fallback
                    // labels.
                    Button(
                        onClick = {
                            UiState.setInfo(null)
                            UiState.setUsername("")
                            UiState.setPassword("")
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.onErrorContainer,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(modifier = Modifier.padding(10.dp), text = "خروج از حساب کاربری")
                    }
                }
            }
        }
    }

    @Composable
    private fun Status() {
        Card(
            shape = RoundedCornerShape(15.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.widthIn(max = 1200.dp).padding(10.dp),
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    CustomTitleMedium(text = "وضعیت مرکز دریافت")
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CustomTitleMedium(text = "مرکزی")
                        Spacer(modifier = Modifier.size(5.dp))
                        CustomSize(
                            serverTraffic ?: 0,
                            " از ",
                            28,
                            MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.size(3.dp))
                        CustomSize(
                            serverMaxTraffic ?: 0,
                            " ترافیک",
                            28,
                            MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))
                val serverTraf = serverTraffic
                val maxServerTraf = serverMaxTraffic
                // The result is clamped to 0.03..0.9, so the bar never looks empty or full. Adding
                // 0.001 keeps the divisor non-zero when the maximum is 0. If either server value
                // is null, the bar sits at the 3% floor.
                val progress = if (maxServerTraf != null && serverTraf != null) {
                    ((serverTrafficEdit?.minus(-serverTraf.toFloat()) ?: 0f)
                        / (maxServerTraf.toFloat() + 0.001f))
                        .coerceIn(0.03f..0.9f)
                } else {
                    0.03f
                }
                VerticalProgressbar(progress = progress, color = MaterialTheme.colorScheme.primary)
            }
        }
    }

    @Composable
    private fun ConnectionButton() {
        val connState = UiState.connectionState
        // Remembered with no keys, so one lambda lives for the whole composition. It reads
        // UiState.connectionState when clicked, not the connState captured above, so it always
        // acts on the current state.
        val onClick = remember {
            {
                if (UiState.connectionState == ConnectionState.Connected) {
                    UiState.platformBridge.stopVpn()
                }
                // Any state other than Connected or Disconnected falls through both checks and the
                // click does nothing.
                if (UiState.connectionState == ConnectionState.Disconnected) {
                    // Requires info to be loaded. The cast throws when UiState.info.value is null.
                    val device = UiState.info.value as Info
                    val unwrapped = device
                    // Connecting is refused only when no traffic is left and free use is off
                    val shouldProceed = unwrapped.remainingTraffic != 0L || unwrapped.freeUse
                    if (shouldProceed) {
                        UiState.platformBridge.connectToVpn(false)
                    } else {
                        UiState.setSnackError("اشتراک شما به پایان رسیده است.")
                    }
                }
            }
        }
        VpnConnectButton(connState, onClick)
    }
}
