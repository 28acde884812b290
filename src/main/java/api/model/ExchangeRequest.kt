/*
 * Builds a js_Exchange request whose Content is replaced at construction by its own Token and
 * Exchange JSON.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class ExchangeRequest(
    val Token: String,
    val Exchange: Int
) : Request("js_Exchange", "") {

    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
