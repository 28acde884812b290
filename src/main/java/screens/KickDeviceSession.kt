/*
 * Passes a device id to KickDevice with two callbacks: success shows any non-empty message and
 * refreshes the device list, failure shows the error text.
 */
package screens

import androidx.compose.runtime.MutableState
import api.model.Device
import api.model.KickDevice
import app.UiState

suspend fun kickDeviceSession(
    id: Int,
    loading: MutableState<Boolean>,
    devices: MutableList<Device>
) {
    KickDevice(
        id,
        { response ->
            if (response.msg.isNotEmpty()) UiState.snack = response.msg
            // Clearing first makes the response replace the list rather than add to it.
            devices.clear()
            devices.addAll(response.devices)
            loading.value = false
        },
        { message ->
            loading.value = false
            UiState.snackError = message
        }
    )
}
