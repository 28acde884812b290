/*
 * Builds a session-info request that fills its fields from stored config and the platform bridge,
 * then serializes itself to JSON into Content.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Config
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class GetInfoRequest(val Token: String) :
    Request("js_SessionInfo", "") {
    /**
     * EncodeDefault keeps these fields in the JSON even when they still hold their initial values.
     */
    @EncodeDefault
    var FcmToken: String = ""
    @EncodeDefault
    var Name: String = ""
    @EncodeDefault
    var Version: Int = Constants.Version
    @EncodeDefault
    var ForceReload: Boolean = false

    init {
        FcmToken = Config.getString("fcmToken", "")
        Name = UiState.platformBridge.name()
        ForceReload = Config.forceReload
        // Assigned last so the encoded JSON carries the values set above.
        Content =
            ApiHelper.apiJson.encodeToString<GetInfoRequest>(this)
    }
}
