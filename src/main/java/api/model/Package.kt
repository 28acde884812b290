/*
 * Describes a purchasable package and two functions that ask an API server to buy one for the
 * current token. Each function gets a server from ApiHelper.findBestApiServer, encodes its request
 * as the Request type and sends it through the platform controller. A 200 response goes to
 * onSuccess and then sets Config.forceReload. Any other code clears ApiHelper.bestApiServer and
 * goes to onError.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Config
import config.Server
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Serializable
class Package(
    val id: Int,
    val seconds: Long = 0,
    val bytes: Long = 0,
    val price: Int = 0,
) {
    // Only filled in when decoded; instances built in code keep the empty default.
    val name: String = ""
}

fun BuyPackage(packageId: Int, onSuccess: (BuyPackagesResponse) -> Unit, onError: (String) -> Unit) {
    // The purchase is tied to the session token held in UiState.
    val r = BuyPackageRequest(packageId, UiState.token)
    ApiHelper.findBestApiServer(false) { server: Server? ->
        if (server == null) {
            onError("خطا در اتصال به سرور")
        } else {
            UiState.platformBridge.controller.request(10000, server, ApiHelper.apiJson.encodeToString<Request>(r)) { code, data ->
                if (code == 200) {
                    val response = ApiHelper.apiJson.decodeFromString<BuyPackagesResponse>(data)
                    onSuccess(response)
                    Config.forceReload = true
                } else {
                    // Clearing the cached server means later calls do not reuse this server
                    // unchanged.
                    ApiHelper.bestApiServer = null
                    try {
                        // If the error body does not decode as BuyPackagesResponse, the raw body
                        // is passed to onError instead.
                        val re = ApiHelper.apiJson.decodeFromString<BuyPackagesResponse>(data)
                        onError(re.msg)
                    } catch (e: Exception) {
                        onError(data)
                    }
                }
            }
        }
    }
}

fun BuyPackageAffiliate(packageId: Int,userId: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
    val r = BuyPackageAffiliateRequest(packageId, UiState.token,userId)
    ApiHelper.findBestApiServer(false) { server: Server? ->
        if (server == null) {
            onError("خطا در اتصال به سرور")
        } else {
            UiState.platformBridge.controller.request(10000, server, ApiHelper.apiJson.encodeToString<Request>(r)) { code, data ->
                if (code == 200) {
                    // onSuccess receives the raw response body undecoded.
                    onSuccess(data)
                    Config.forceReload = true
                } else {
                    ApiHelper.bestApiServer = null
                    // Unlike BuyPackage, this passes the raw error body on without trying to read
                    // msg.
                    onError(data)
                }
            }
        }
    }
}
