/*
 * Reads and posts messages through an API server. Each function builds a request that carries
 * UiState.token and waits for ApiHelper.findBestApiServer to pick a server. It then sends the
 * request as JSON through the platform controller with a 10000 limit and hands the outcome to the
 * caller's callbacks. On code 200 the body is decoded as MessagesResponse and passed to onSuccess,
 * and then Config.forceReload is set. Any other code clears ApiHelper.bestApiServer and passes the
 * raw body to onError.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Config
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

fun GetMessages(onSuccess: (MessagesResponse) -> Unit, onError: (message: String) -> Unit) {
    val r = GetMessagesRequest(UiState.token)
    ApiHelper.findBestApiServer(false) { server ->
        if (server == null) {
            // A null server ends the call here with a fixed message, and no request is sent.
            onError("خطا در اتصال به سرور")
            return@findBestApiServer
        }
        UiState.platformBridge.controller.request(
            10000,
            server,
            ApiHelper.apiJson.encodeToString<Request>(r)
        ) { responseCode, responseMsg ->
            if (responseCode == 200) {
                val response = ApiHelper.apiJson.decodeFromString<MessagesResponse>(responseMsg)
                onSuccess(response)
                Config.forceReload = true
            } else {
                ApiHelper.bestApiServer = null
                onError(responseMsg)
            }
        }
    }
}

/**
 * Follows the same flow as GetMessages, but the request also carries msg, name and content.
 */
fun PostMessage(
    msg: String,
    name: String,
    content: String,
    onSuccess: (MessagesResponse) -> Unit,
    onError: (message: String) -> Unit
) { val r = PostMessageRequest(UiState.token, msg, name, content)
    ApiHelper.findBestApiServer(false) { server ->
        if (server == null) {
            onError("خطا در اتصال به سرور")
            return@findBestApiServer
        }
        UiState.platformBridge.controller.request(
            10000,
            server,
            ApiHelper.apiJson.encodeToString<Request>(r)
        ) { responseCode, responseMsg ->
            if (responseCode == 200) {
                val response = ApiHelper.apiJson.decodeFromString<MessagesResponse>(responseMsg)
                onSuccess(response)
                Config.forceReload = true
            } else {
                ApiHelper.bestApiServer = null
                onError(responseMsg)
            }
        }
    }
}
