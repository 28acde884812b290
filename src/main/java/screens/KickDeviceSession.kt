package screens

import androidx.compose.runtime.MutableState
import api.model.Device
import api.model.KickDevice
import app.UiState

private suspend fun kickDeviceSession(
    id: Int,
    loading: MutableState<Boolean>,
    devices: MutableList<Device>
) {
    KickDevice(
        id,
        { response ->
            loading.value = false
            if (response.msg.isNotEmpty()) UiState.snack = response.msg
            // The whole list is replaced by the response's devices rather than only removing id.
            devices.clear()
            devices.addAll(response.devices)
        },
        { message ->
            loading.value = false
            UiState.snackError = message
        }
    )
}
