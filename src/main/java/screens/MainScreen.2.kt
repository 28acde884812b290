package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import api.ApiHelper
import app.UiState
import cafe.adriel.voyager.core.screen.Screen
import tornetor.shared.generated.resources.Res
import tornetor.shared.generated.resources.icon_foreground
import kotlin.random.Random
import org.jetbrains.compose.resources.painterResource

class MainScreen : Screen {

    /**
     * Appending a random double gives every MainScreen instance a different key, so two instances
     * never share one.
     */
    override val key: String = super.key + Random.nextDouble(Double.MIN_VALUE, Double.MAX_VALUE)

    @Composable
    private fun MainOverlay() {
        val startingSession = remember { mutableStateOf(false) }
        val startingSessionFailed = remember { mutableStateOf(false) }

        // Starts a session while none exists and retries after a failed attempt.
        // Re-runs whenever the session id changes.
        LaunchedEffect(UiState.session.value.id) {
            // Runs an attempt, then exits once a session id is set or no failure is recorded.
            // startSession is asynchronous, so right after the first attempt the failed flag is
            // usually still false and the loop ends. Looping continues only after a recorded
            // failure.
            while (true) {
                // startingSession is true while a request is in flight; checking it keeps a second
                // request from overlapping the first.
                if (!startingSession.value && UiState.shouldStartNewSession()) {
                    startSession(startingSession, startingSessionFailed)
                }
                if (UiState.session.value.id != 0) break
                // The failed flag is only ever set to true here, so after one failure every pass
                // with no request in flight starts another attempt, two seconds apart.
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
                if (startingSession.value) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        CircularProgressIndicator(modifier = Modifier.width(30.dp).height(30.dp))
                        Text("در حال اتصال به سرور", modifier = Modifier.padding(20.dp), color = MaterialTheme.colorScheme.onBackground)
                    }
                }
                // The retry button appears only when a failure is recorded and no attempt is
                // running, so a tap cannot start a second concurrent request.
                if (!startingSession.value && startingSessionFailed.value) {
                    Text("خطا در اتصال به سرور", modifier = Modifier.padding(20.dp), color = MaterialTheme.colorScheme.error)
                    Button(onClick = {
                        startSession(startingSession, startingSessionFailed)
                    }) { Text("تلاش مجدد") }
                }
            }
        }
    }

    /**
     * Fetches the device fingerprint from the platform and starts the backend session with it.
     */
    private fun startSession(
        startingSession: MutableState<Boolean>,
        startingSessionFailed: MutableState<Boolean>
    ) {
        // Set before the async fingerprint call so the spinner shows at once and the effect loop
        // sees the attempt as in flight.
        startingSession.value = true
        UiState.platformBridge.deviceFingerprint { fingerprint ->
            ApiHelper.startSession(
                successCallback = {
                    UiState.startSession(it)
                    loadInfo()
                },
                failureCallback = {
                    startingSessionFailed.value = true
                    startingSession.value = false
                },
                fingerprint = fingerprint
            )
        }
    }

    fun loadInfo() {
        ApiHelper.getInfo(
            successCallback = {
                UiState.setInfo(it)
            },
            failureCallback = {

            })
    }
}
