/*
 * Builds the main Voyager screen: a gradient backdrop holding a modal navigation drawer around a
 * scrollable body, with a session-blocking overlay and an update dialog stacked above it. Content
 * starts one startup effect that requests an account and, only if four checks pass, initializes
 * the Vulkan background. The body reads the shared UiState (session, info, connection state) and
 * pushes other screens when buttons are tapped. While the session id is 0, MainOverlay hides
 * everything. Its retry button calls startSession, which gets a device fingerprint, asks ApiHelper
 * for a session, stores it in UiState and Config, and then calls loadInfo. UpdateDialog compares
 * Constants.Version with version numbers kept in multiSettings.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import core.Constants
import kotlin.random.Random
import kotlinx.coroutines.launch
import theme.gradient
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import api.ApiHelper
import app.UiState
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.icon_foreground
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import java.awt.datatransfer.StringSelection
import tunnel.ConnectionState
import views.VpnConnectButton
import views.Drawer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Surface
import androidx.compose.ui.draw.alpha
import config.multiSettings
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.key
import androidx.compose.ui.window.Dialog
import cafe.adriel.voyager.navigator.Navigator
import config.Config
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.delay

/**
 * A Voyager Screen with no constructor state; every value it shows is read from the shared
 * UiState, Config and multiSettings objects, so two instances differ only in their key.
 */
class MainScreen : Screen {

    // A random suffix keeps every instance's key unique
    override val key: ScreenKey = super.key + Random.nextDouble(
        Double.MIN_VALUE,
        Double.MAX_VALUE
    )

    /**
     * Builds the whole screen. The drawer state and coroutine scope are remembered here and handed
     * down, so the menu button in Body and the Drawer content control the same drawer.
     */
    @Composable
    override fun Content() {
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        // The scope is tied to this composition, so coroutines launched from Body's menu button
        // are cancelled when Content leaves composition.
        val scope = rememberCoroutineScope()

        // Keyed on Unit, this block runs once when Content enters composition and is not restarted
        // by recomposition; it is cancelled if the screen leaves composition.
        LaunchedEffect(Unit) {
            requestWarpAccount()
            // Read once into a local so the log line and the condition below see the same user
            // choice.
            val enableVulkanBackground = SettingsManager.enableVulkanBackground()
            Log.d("Startup") { "Vulkan is supported: ${isVulkanSupported()}" }
            Log.d("Startup") { "Vulkan is supported forced: ${Platform.Vulkan.force}" }
            Log.d("Startup") {
                "Vulkan background is supported: ${META.supportsVulkanBackground}"
            }
            Log.d("Startup") { "Vulkan lib is supported: ${isRhokappLibSupported()}" }
            Log.d("Startup") { "Vulkan is user enabled: $enableVulkanBackground" }
            // All four checks must pass; for example, a supported device whose user has switched
            // the background off still takes the else branch and only logs.
            if (isVulkanSupported() && META.supportsVulkanBackground && isRhokappLibSupported() && enableVulkanBackground) {
                // Catching Throwable rather than Exception also covers Errors, so a failed
                // initialization is logged and the screen keeps running without the effect.
                try {
                    Log.d("Startup") { "Initializing Vulkan background effect" }
                    initializeVulkan()
                } catch (e: Throwable) {
                    Log.d("Startup") { "Failed to initialize Vulkan background: ${e.message}" }
                }
            } else {
                Log.d("Startup") { "Vulkan background effect not initialized properly" }
            }
        }

        // Children of this Box are stacked in order, so MainOverlay is drawn above the drawer and
        // body and covers them while it is shown.
        Box(
            modifier = Modifier.fillMaxSize().background(gradient),
            contentAlignment = Alignment.TopStart
        ) {
            ModalNavigationDrawer(
                drawerContent = {
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .width(360.dp),
                    ) {
                        // The drawer panel is fixed at 360 dp wide and receives the same
                        // drawerState, so it can close itself.
                        Drawer(drawerState)
                    }
                },
                drawerState = drawerState,
            ) {

                // Body receives the scope because the drawer's open and close calls suspend and
                // must run in a coroutine, not directly in a click handler.
                Body(scope, drawerState)
            }

            MainOverlay()

            // UpdateDialog is called with its default arguments, so the version numbers and link
            // are read from multiSettings on each recomposition.
            UpdateDialog()
        }
    }

    /**
     * Full-screen cover shown only while UiState holds no session (id 0). Two remembered flags
     * drive what it shows: a spinner while a start is in progress, and an error text with a retry
     * button after a failed start.
     */
    @Composable
    private fun MainOverlay() {
        // Remembered inside MainOverlay, so both flags return to false if the overlay leaves
        // composition and is composed again.
        val startingSession = remember { mutableStateOf(false) }
        val startingSessionFailed = remember { mutableStateOf(false) }

        // Starts a session while none exists and retries after a failed attempt.
        // Re-runs whenever the session id changes.
        LaunchedEffect(UiState.session.value.id) {
            // The loop calls checkSession only when no start is already running. It exits once a
            // session id is set, or when the last attempt did not fail. It waits 2000 ms and tries
            // again only while the id is still 0 and the failed flag is true.
            while (true) {
                if (!startingSession.value) {
                    checkSession(startingSession, startingSessionFailed)
                }
                if (UiState.session.value.id != 0) break
                if (!startingSessionFailed.value) break
                kotlinx.coroutines.delay(2000)
            }
        }

        // Block the UI while no session is established; any tap is swallowed (empty click)
        // so it never reaches the content behind.
        if (UiState.session.value.id != 0) return
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .clickable(onClick = {})
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier.fillMaxHeight().fillMaxWidth(), Arrangement.Center, Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(Res.drawable.icon_foreground), "Sample", modifier = Modifier.width(120.dp).height(120.dp)
                )
                // The two conditions exclude each other: while a start runs only the progress row
                // shows, and the error row needs the start to have finished with the failed flag
                // set.
                if (startingSession.value) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        CircularProgressIndicator(modifier = Modifier.width(30.dp).height(30.dp))
                        Text("در حال اتصال به سرور", modifier = Modifier.padding(20.dp), color = MaterialTheme.colorScheme.onBackground)
                    }
                }
                if (!startingSession.value && startingSessionFailed.value) {
                    Text("خطا در اتصال به سرور", modifier = Modifier.padding(20.dp), color = MaterialTheme.colorScheme.error)
                    // The retry button calls startSession directly, which sets startingSession at
                    // once. The row then switches to the spinner, and the polling loop above skips
                    // its own checkSession call while this attempt runs.
                    Button(onClick = {
                        startSession(startingSession, startingSessionFailed)
                    }, content = MainScreenSingletons.retryButtonLabel)
                }
            }
        }
    }

    /**
     * Bottom panel: an optional account warning, two side-by-side buttons that push PackagesScreen
     * and DepositScreen, and a full-width button that pushes ServersListScreen.
     */
    @Composable
    private fun SelectedServer() {
        // currentOrThrow throws if no Navigator is provided above this composable, so MainScreen
        // must be shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-empty warning from the server takes precedence. The expired-subscription text
            // shows only when there is no warning and remainingTraffic is exactly 0. With traffic
            // left and no warning, nothing is shown above the buttons.
            if (UiState.info.value.warning.isNotEmpty()) {
                Text(
                    text = UiState.info.value.warning,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            } else if (UiState.info.value.remainingTraffic == 0L) {
                // freeUse picks between the longer message and the short one; the same freeUse
                // flag also lets ConnectionButton connect when traffic is zero.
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
            // The first button takes half the row width. The second, with fillMaxWidth(1.0f),
            // takes whatever the Row has left after the first button and the 10 dp spacer.
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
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
                        MainScreenSingletons.buySubscriptionButtonContent(this)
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
                    MainScreenSingletons.walletTopUpButtonContent(this)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Button(
                onClick = {
                    navigator.push(ServersListScreen())
                },
                modifier = Modifier.fillMaxWidth().height(70.dp).shadow(elevation = 0.dp),
                shape = RoundedCornerShape(15.dp)
            ) {
                MainScreenSingletons.selectedServerButtonContent(this)
            }
        }
    }

    /**
     * Download and Upload only delegate to MainScreenSingletons; Body places them side by side
     * with a 10 dp gap.
     */
    @Composable
    private fun Download() {
        MainScreenSingletons.downloadStats()
    }

    @Composable
    private fun Upload() {
        MainScreenSingletons.uploadStats()
    }

    /**
     * Profile and Status wrap their content in identical surface-coloured cards with 15 dp corners
     * and 1 dp elevation; only the content call differs.
     */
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
            MainScreenSingletons.profileCardContent(this)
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
            MainScreenSingletons.statusCardContent(this)
        }
    }

    /**
     * connState is read at composition and passed to the button for display. The click lambda is
     * remembered once but reads UiState.connectionState again on each tap, so it acts on the state
     * at click time, not on the captured value.
     */
    @Composable
    private fun ConnectionButton() {
        val connState = UiState.connectionState
        val onClick = remember {
            {
                // Only Connected and Disconnected lead to an action; a tap in any other connection
                // state does nothing.
                if (UiState.connectionState == ConnectionState.Connected) {
                    UiState.platformBridge.stopVpn()
                } else
                if (UiState.connectionState == ConnectionState.Disconnected) {
                    val info = UiState.info.value
                    // Connecting is refused only when no traffic is left and free use is off
                    val shouldProceed = info.remainingTraffic != 0L || info.freeUse
                    // Example: remainingTraffic 0 with freeUse false refuses and sets snackError.
                    // remainingTraffic 0 with freeUse true, or any nonzero remainingTraffic, calls
                    // connectToVpn(false).
                    if (shouldProceed) {
                        UiState.platformBridge.connectToVpn(false)
                    } else {
                        // Assigning snackError is the only feedback on refusal; no connection
                        // attempt is made.
                        UiState.snackError = "اشتراک شما به پایان رسیده است."
                    }
                }
            }
        }
        VpnConnectButton(connState, onClick)
    }

    /**
     * Lays out the scrolling main content from top to bottom: a header row with the menu button
     * and the profile and status cards, a download/upload row, the connect button in a box at
     * least 220 dp tall, and SelectedServer last.
     */
    @Composable
    private fun Body(scope: CoroutineScope, drawerState: DrawerState) {
        val scrollState = rememberScrollState()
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
                            // Toggles the drawer: a closed drawer is opened through openDrawer,
                            // and any other state is closed with drawerState.close().
                            if (drawerState.isClosed) openDrawer(drawerState) else drawerState.close()
                        }
                    }) {
                        MainScreenSingletons.menuIcon()
                    }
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
                    Spacer(Modifier.width(10.dp))
                    Upload()
                }
            }
            Box(Modifier.heightIn(min = 220.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                ConnectionButton()
            }
            SelectedServer()
        }
    }

    /**
     * Starts a new session asynchronously and returns right after setting startingSession. The
     * flags change again only when ApiHelper calls one of the two callbacks. MainOverlay passes in
     * its remembered flags so the overlay reflects progress.
     */
    fun startSession(startingSession: MutableState<Boolean>, startingSessionFailed: MutableState<Boolean>) {
        startingSession.value = true
        // The fingerprint is obtained first, and newSession is sent only inside its callback, so a
        // fingerprint that never arrives leaves startingSession true.
        UiState.platformBridge.deviceFingerprint { fingerprint ->
            ApiHelper.newSession(
                fingerprint,
                UiState.platformBridge.platform(),
                { response ->
                    startingSession.value = false
                    // Clearing both flags hides MainOverlay's spinner and retry button.
                    startingSessionFailed.value = false
                    // When the returned session has a non-zero id, setting it here hides
                    // MainOverlay and restarts its LaunchedEffect, which then exits on the id
                    // check.
                    UiState.session.value = response.session
                    // Stored at once, so the reload below does not bring back the old session.
                    Config.session = response.session
                    // saveRemoteConfig returns a Boolean, and UiState.reload runs only when it is
                    // true; loadInfo runs in both cases.
                    if (Config.saveRemoteConfig(response.config)){
                        UiState.reload()
                    }
                    // Info is loaded only after the session has been stored, so the info request
                    // is made once a session exists.
                    loadInfo()
                }, {
                    // The error is only printed, and the session stays unset, so the overlay
                    // remains and offers retry.
                    println("session error: $it")
                    startingSession.value = false
                    // Setting the failed flag shows MainOverlay's retry button.
                    startingSessionFailed.value = true
                }
            )
        }
    }

    /**
     * Fetches account info and, on success, stores it in UiState.info, which SelectedServer and
     * ConnectionButton read, then passes it to UiState.checkKick.
     */
    fun loadInfo() {
        ApiHelper.getInfo(
            {
                UiState.info.value = it
                UiState.checkKick(it)
            },
            {
                // On failure the error is only printed, so the previous UiState.info stays in
                // place and nothing retries.
                println("info error: $it")
            }
        )
    }

    /**
     * Uses three settings to decide whether to show an update prompt; the dialog appears only when
     * Constants.Version is below softUpdate. Example: with Version 10 and softUpdate 12,
     * hardUpdate 9 shows cancel and download, while hardUpdate 11 shows only download and ignores
     * dismiss requests.
     */
    @Composable
    fun UpdateDialog(
        softUpdate: Int = multiSettings.getInt("SoftUpdateVersion", 0),
        hardUpdate: Int = multiSettings.getInt("HardUpdateVersion", 0),
        updateUrl: String = multiSettings.getString("UpdateUrl", "")
    ) {
        // Once UiState.updateDialogClosed is set, the dialog stays hidden for as long as that flag
        // holds, even if the versions still call for an update.
        if (UiState.updateDialogClosed)
            return
        if (Constants.Version >= softUpdate) {
            return
        }
        // Dismissing only sets the closed flag while hardUpdate is at most 234; above 234 the
        // dialog stays open and only the download button remains.
        Dialog(onDismissRequest = {
            if (Constants.Version >= hardUpdate) {
                UiState.updateDialogClosed = true
            }
        }) {
            // Forces right-to-left layout inside the dialog, whatever the surrounding direction,
            // so the text and the button row are laid out right to left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Card {
                    Column(modifier = Modifier.padding(10.dp)) {
                        Text(
                            "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627 \u0627\u0632 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f. ",
                            modifier = Modifier.padding(14.dp),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(10.dp))
                        // Cancel comes before download in this Row, so under the RTL layout it
                        // sits on the right.
                        Row {
                            // Closing is only offered while the hard update limit is not reached
                            if (Constants.Version >= hardUpdate) {
                                TextButton(onClick = {
                                    UiState.updateDialogClosed = true
                                }) {
                                    MainScreenSingletons.updateCancelLabel(this)
                                }
                            }
                            // The download button is always present; it passes updateUrl to
                            // platformBridge.openLink and does not close the dialog.
                            TextButton(onClick = {
                                UiState.platformBridge.openLink(updateUrl)
                            }) {
                                MainScreenSingletons.updateDownloadLabel(this)
                            }
                        }
                    }
                }
            }
        }
    }

}
