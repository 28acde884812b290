/*
 * Builds the root Compose UI: a full-screen dark column padded for the system bars, themed and
 * forced right-to-left, holding a Voyager navigator that starts at MainScreen with two snackbars
 * anchored to the bottom. The UiState passed in is the shared object the snackbars read and clear.
 * By default initState prepares it and starts a one-time background job. That job sends stored
 * crashes and fetches the remote config, reloading UiState when saving the config returns true.
 */
package app

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import api.ApiHelper
import api.model.GetRemoteConfigs

import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator

import config.Config

import core.Constants

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import screens.MainScreen

import theme.AppTheme
import theme.backgroundDark

@Composable
fun App(
    state: UiState = initState()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundDark)
            .windowInsetsPadding(WindowInsets.systemBars),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AppTheme {
            // Everything inside is laid out right-to-left, so Start alignments such as TopStart
            // place content on the right edge.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // create navigator
                    Navigator(MainScreen()) {
                        // Each screen the navigator holds is drawn through
                        // AppSingletons.scaledScreen, which receives the navigator.
                        AppSingletons.scaledScreen(it)
                    }

                    // Placed after the navigator inside the same Box, so the snackbars are drawn
                    // above the current screen.
                    SnackBar(state)
                }
            }
        }

    }

}

@Composable
private fun initState(): UiState {
    // Runs on each composition of initState, before the shared UiState object is returned.
    UiState.Init()

    val scope = rememberCoroutineScope()
    // The Unit key makes this block run once while the composable stays in composition, and the IO
    // dispatcher keeps the crash and config calls off the main thread.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            val backCrashes = UiState.platformBridge.getCrashes()
            if (backCrashes.isNotEmpty()) {
                // Crashes are sent only when some are stored, and both callbacks are empty, so the
                // outcome is ignored.
                ApiHelper.sendCrashes(backCrashes, {

                }, {})
            }
            // The UI reloads only when saveRemoteConfig returns true, while a failed load is only
            // logged.
            GetRemoteConfigs(onSuccess = { remoteConfig ->
                println("remote config loaded")
                if (Config.saveRemoteConfig(remoteConfig))
                    UiState.reload()
            }, onError = {
                println("remote config error")
            })
        }
    }
    return UiState
}

@Composable
private fun SnackBar(state: UiState) {
    Column(
        modifier = Modifier
            .fillMaxHeight(),

        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {

        // The error bar is visible while snackError is non-empty, and each fade lasts 1000 ms.
        AnimatedVisibility(
            state.snackError.isNotEmpty(),
            enter = fadeIn(tween(1000)),
            exit = fadeOut(tween(1000))
        ) {
            Snackbar(
                containerColor = Constants.errorColor,
                contentColor = Color.White
            ) {
                Text(
                    state.snackError,
                    modifier = Modifier.padding(16.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Keying on the message restarts the 3000 ms timer whenever a new error arrives. An
            // error set at 0 ms is cleared at 3000 ms and has faded out by 4000 ms.
            LaunchedEffect(state.snackError) {
                if (state.snackError.isEmpty().not()) {
                    delay(3000.toDuration(DurationUnit.MILLISECONDS))
                    state.snackError = ""
                }
            }

        }

        // The success bar behaves the same way on state.snack. Because both bars sit in a
        // bottom-arranged column, an error and a success message can show together, stacked.
        AnimatedVisibility(
            state.snack.isNotEmpty(),
            enter = fadeIn(tween(1000)),
            exit = fadeOut(tween(1000))
        ) {
            Snackbar(
                containerColor = Constants.successColor,
                contentColor = Color.White
            ) {
                Text(state.snack, fontWeight = FontWeight.Bold)
            }
            LaunchedEffect(state.snack) {
                if (state.snack.isEmpty().not()) {
                    delay(3000.toDuration(DurationUnit.MILLISECONDS))
                    state.snack = ""
                }
            }
        }
    }
}
