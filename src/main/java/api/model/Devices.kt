/*
 * Lists and removes the user's devices through the API. Both functions build a token-carrying
 * request, wait for ApiHelper to supply a server, then send the JSON-encoded request with the
 * timeout argument 10000. A 200 reply is decoded as DevicesResponse. Any other code clears
 * ApiHelper.bestApiServer and passes the reply body to onError.
 */
package api.model

import api.ApiHelper
import app.UiState

fun GetDevices(onSuccess: (devices: ArrayList<Device>) -> Unit, onError: (error: String) -> Unit) {
    // The token is read here, when the call starts, not later when the server callback runs.
    val req: Request = DevicesRequest(UiState.token)

    ApiHelper.findBestApiServer(false) { bestApi ->
        if (bestApi == null) {
            onError("خطا در اتصال به سرور")
            return@findBestApiServer
        }
        UiState.platformBridge.controller.request(
            10000,
            bestApi,
            ApiHelper.apiJson.encodeToString(req)
        ) { code, data ->
            if (code == 200) {
                val response = ApiHelper.apiJson.decodeFromString<DevicesResponse>(data)
                // Only the device list reaches onSuccess, so the response's Msg is dropped.
                onSuccess(response.devices)
            } else {
                // This reset happens on every non-200 code, and the raw reply body becomes the
                // error text.
                ApiHelper.bestApiServer = null
                onError(data)
            }
        }
    }
}

fun KickDevice(deviceId: Int, onSuccess: (resp: DevicesResponse) -> Unit, onError: (error: String) -> Unit) {
    val req: Request = KickDeviceRequest(UiState.token, deviceId)

    ApiHelper.findBestApiServer(false) { bestApi ->
        if (bestApi == null) {
            onError("خطا در اتصال به سرور")
            return@findBestApiServer
        }
        UiState.platformBridge.controller.request(
            10000,
            bestApi,
            ApiHelper.apiJson.encodeToString(req)
        ) { code, data ->
            if (code == 200) {
                // Unlike GetDevices, this passes the whole response, Msg included, to the caller.
                onSuccess(ApiHelper.apiJson.decodeFromString<DevicesResponse>(data))
            } else {
                ApiHelper.bestApiServer = null
                onError(data)
            }
        }
    }
}
