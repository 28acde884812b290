/*
 * Fetches the package purchase history by picking an API server and sending a request that carries
 * the stored token, then passes the decoded packages to onSuccess or a message to onError.
 */
package api.model

import api.ApiHelper
import app.UiState
import java.util.ArrayList

fun GetPackagesHistory(onSuccess: (ArrayList<BoughtPackage>) -> Unit, onError: (String) -> Unit) {
    // The token is read once here, before the server lookup starts.
    val r: Request = PackagesHistoryRequest(Token = UiState.token)
    ApiHelper.findBestApiServer(false) { server ->
        if (server == null) {
            onError("خطا در اتصال به سرور")
        } else {
            UiState.platformBridge.controller.request(
                    10 * 1000,
                    server,
                    ApiHelper.apiJson.encodeToString(Request.serializer(), r),
            ) { code, data ->
                if (code == 200) {
                    val res = ApiHelper.apiJson.decodeFromString(PackagesHistoryResponse.serializer(), data)
                    onSuccess(res.packages)
                } else {
                    // Forget the chosen server so the next request looks for a new one
                    ApiHelper.bestApiServer = null
                    // Any non-200 reply body is passed on unchanged as the error text.
                    onError(data)
                }
            }
        }
    }
}
