/*
 * Sends the token as a "js_Devices" request whose Content holds this object's own JSON.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable

@Serializable
data class DevicesRequest(
    val Token: String
) : Request("js_Devices", "") {
    /**
     * init runs after Token is assigned, so the encoded Content includes it.
     */
    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
