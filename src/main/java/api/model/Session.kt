/*
 * Holds a serializable session record; only id is required, and the other fields default to zero,
 * empty or null.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Server
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class Session (
    val id: Int,
    val fingerprint: String = "",
    val os: String = ""
) {
    /**
     * EncodeDefault writes these fields to JSON even when they hold their defaults.
     */
    @EncodeDefault
    var user_id: Int = 0
    @EncodeDefault
    var token = ""
    @EncodeDefault
    var name = ""
    @EncodeDefault
    var username: String? = null
    @EncodeDefault
    var email: String? = null
}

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
            UiState.platformBridge.controller.request(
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
