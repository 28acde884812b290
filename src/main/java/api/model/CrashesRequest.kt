/*
 * Wraps crash strings in a request whose Content is this object's own JSON, with the version and
 * current token.
 */
package api.model

import api.ApiHelper
import app.UiState
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class CrashesRequest(val Crashes: List<String>) : Request("js_Crashes", "") {
    @EncodeDefault
    val version: Int = Constants.Version

    @EncodeDefault
    var token: String = ""

    init {
        token = UiState.token
        // Encoding after the token assignment puts that token into the JSON.
        Content = ApiHelper.apiJson.encodeToString(this)
    }
    companion object
}
