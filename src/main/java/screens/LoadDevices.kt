/*
 * Fetches devices via GetDevices and appends them to a list it never clears; on failure it shows
 * the error, ends loading and pops the current screen.
 */
package screens

import androidx.compose.runtime.MutableState
import api.model.Device
import api.model.GetDevices
import app.UiState
import cafe.adriel.voyager.navigator.Navigator

suspend fun loadDevices(
    devices: MutableList<Device>,
    loading: MutableState<Boolean>,
    navigator: Navigator
) {
    GetDevices(
        { list ->
            devices.addAll(list)
            loading.value = false
        },
        { msg ->
            UiState.snackError = msg
            loading.value = false
            navigator.pop()
        }
    )
}
