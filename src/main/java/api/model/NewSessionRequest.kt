/*
 * Carries fingerprint, OS, version and platform name as JSON in a js_NewSessionV2 command.
 */
package api.model

import api.ApiHelper
import app.UiState
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class NewSessionRequest(
    val Fingerprint: String,
    val OS: String
) : Request(
    Command = "js_NewSessionV2",
    Content = ""
) {
    @EncodeDefault
    val Version: Int = Constants.Version

    @EncodeDefault
    val Name: String = UiState.platformBridge.name()

    /**
     * Placed after the defaults so they are set before encoding.
     */
    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
