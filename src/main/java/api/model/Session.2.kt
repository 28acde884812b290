package api.model

import api.ApiHelper
import app.UiState
import config.Server

/**
 * Exactly one callback runs: onError when no server is found or the status is not 200, otherwise
 * onSuccess with the response body.
 */
fun SearchSession(id: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
    val r = SearchSessionRequest(UiState.token, id)
    ApiHelper.findBestApiServer(false) { server: Server? ->
        if (server == null) {
            onError("خطا در اتصال به سرور")
        } else {
            val controller = UiState.platformBridge.controller
            controller.request(
                10000,
                server,
                ApiHelper.apiJson.encodeToString(Request.serializer(), r)
            ) { code, data ->
                if (code == 200) {
                    // Only status 200 counts as success.
                    onSuccess(data)
                } else {
                    // Force a new server lookup on the next request
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
        }
    }
}
