/*
 * Sends a referral request built from the current token and a user id to the best API server, then
 * reports the reply text or an error through callbacks.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Config
import kotlinx.serialization.encodeToString

fun ApiReferral(userId: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
    val req: Request = ReferralRequest(
        UiState.token,
        userId
    )

    ApiHelper.findBestApiServer(false) { server ->
        if (server == null) {
            // A null server means no server was found, so no request is sent.
            onError("خطا در اتصال به سرور")
            return@findBestApiServer
        }

        UiState.platformBridge.controller.request(
            10000,
            server,
            ApiHelper.apiJson.encodeToString(req)
        ) { statusCode, text ->
            if (statusCode == 200) {
                onSuccess(text)
                Config.forceReload = true
            } else {
                // Any status other than 200 clears the cached best server.
                ApiHelper.bestApiServer = null
                onError(text)
            }
        }
    }
}
