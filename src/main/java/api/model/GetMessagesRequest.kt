/*
 * Builds a js_GetMessages request whose Content holds this object's JSON encoding.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class GetMessagesRequest(
    val Token: String,
) : Request("js_GetMessages", "") {
    init {
        // Runs after Token is assigned, so the encoded JSON includes it.
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
