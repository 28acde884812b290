/*
 * Fetches remote settings as a string map: picks an API server, sends the token-bearing request,
 * then passes the decoded map to onSuccess or the response text to onError.
 */
package api.model

import api.ApiHelper
import app.UiState
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

fun GetRemoteConfigs(onSuccess: (HashMap<String,String>) -> Unit, onError: (String) -> Unit) {
    val req: Request = RemoteConfigRequest(UiState.token)
    ApiHelper.findBestApiServer(false) {
        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { stat, data ->
                if (stat == 200) {
                    // The body must be a flat JSON object of string values.
                    onSuccess(ApiHelper.apiJson.decodeFromString<HashMap<String, String>>(data))
                } else {
                    // Any non-200 status discards the cached server choice.
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}
