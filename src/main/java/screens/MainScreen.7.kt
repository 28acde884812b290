package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import api.ApiHelper

import app.UiState

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import config.Config

import kotlin.random.Random
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.delay

class MainScreen : Screen {
    // A random suffix keeps the key of every instance distinct
    override val key: ScreenKey = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @OptIn(ExperimentalTime::class)
    @Composable
    override fun Content() {

        // A session is started only when UiState has none yet.
        val startingSession = remember { mutableStateOf(!UiState.hasSession) }
        val startingSessionFailed = remember { mutableStateOf(false) }
        val navigator: Navigator? = LocalNavigator.currentOrThrow

        if (!UiState.isLogin) {
            navigator?.replace(LoginScreen())
        }

        if (startingSession.value){
            // Keyed on a constant, the effect runs once while this branch stays in composition.
            LaunchedEffect(true){
                startSession(startingSession, startingSessionFailed)
            }
            println("Starting new session...")
            LoadingWidget()
            return
        }


        if (startingSessionFailed.value){
            println("External config is ${Config.externalConfig.force30Seconds}")
            LaunchedEffect(true){
                // The retry waits 30 seconds when the external config forces it, otherwise 10.
                delay(1000L * if (Config.externalConfig.force30Seconds){30}else{10})
                startSession(startingSession, startingSessionFailed)
            }
            println("Waiting ${if (Config.externalConfig.force30Seconds){30}else{10}} seconds to retry...")
            LoadingWidget()
            return
        }



        if (UiState.info.value == null) {
            // The loop polls every 10 seconds until info arrives; that removes this branch from
            // composition, which cancels the effect.
            LaunchedEffect(UiState.info.value == null) {
                while (true) {
                    loadInfo()
                    delay(10000)
                }
            }
            LoadingWidget()
            return
        }



        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {

            val connectionResult = Result.success(UiState.connection.value)
            // Changing the connection value rebuilds this block and restarts its effect.
            key(connectionResult.getOrNull()) {

                LaunchedEffect(UiState.connection.value) {
                    // Only the CONNECTING state starts a connection; a non-exception result moves
                    // it to CONNECTED.
                    if (connectionResult.getOrNull() == ConnectionState.CONNECTING) {


                        UiState.connect { q ->

                            if (q !is Exception) {
                                UiState.setConnection(
                                    ConnectionState.CONNECTED
                                )
                            }
                        }
                    }
                }

            }
        }


    }

    private fun startSession(startingSession: MutableState<Boolean>, startingSessionFailed: MutableState<Boolean>) {
        UiState.platformBridge.getDeviceId { fingerprint ->
            ApiHelper.newSession(
                fingerprint,
                UiState.platformBridge.platform(),
                { response ->
                    startingSession.value = false
                    // Clearing both flags lets Content move past the session branches into info
                    // loading.
                    startingSessionFailed.value = false
                    UiState.session.value = response.session
                    // The UI is reloaded only when saveRemoteConfig returns true.
                    if (Config.saveRemoteConfig(response.config)){
                        UiState.reload()
                    }
                    loadInfo()
                }, {
                    println("session error: $it")
                    startingSession.value = false
                    // Setting the failed flag sends Content into the delayed retry branch.
                    startingSessionFailed.value = true
                }
            )
        }
    }

    fun loadInfo() {
        ApiHelper.getSessionInfo(
            UiState.session.value!!,
            {
                UiState.info.value = it
                UiState.checkKick(it)
            },
            {
                println("info error: $it")
            }
        )
    }

    @Composable
    fun UpdateDialog(softUpdate: Int, hardUpdate: Int, updateUrl: String? = null) {
        // Nothing is shown unless softUpdate exceeds 234: softUpdate 234 returns here, while 235
        // shows the dialog.
        if (234 >= softUpdate) {
            return
        }
        // Dismissing only sets the closed flag while hardUpdate is below 234; at 234 or more, the
        // dialog stays open and only the download button remains.
        Dialog(onDismissRequest = {
            if (234 > hardUpdate) {
                UiState.updateDialogClosed = true
            }
        }) {
            // The dialog content is laid out right to left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Card {
                    Column(modifier = Modifier.padding(10.dp)) {
                        Text(
                            "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627 \u0627\u0632 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f. ",
                            modifier = Modifier.padding(14.dp),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(10.dp))
                        Row {
                            // Closing is only offered while the hard update limit is not reached
                            if (234 > hardUpdate) {
                                TextButton(onClick = {
                                    UiState.updateDialogClosed = true
                                }) {
                                    Text("بستن")
                                }
                            }
                            TextButton(onClick = {
                                UiState.platformBridge.openLink(updateUrl)
                            }) {
                                Text("دانلود")
                            }
                        }
                    }
                }
            }
        }
    }


}
