/*
 * Builds a js_Exchanges request whose Content is replaced at construction by its own Token-only
 * JSON.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class ExchangesRequest(
    val Token: String
) : Request("js_Exchanges", "") {

    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
