/*
 * Request named js_CancelExchange; its init replaces the empty Content passed to Request with its
 * own JSON-encoded token and exchange number.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable

@Serializable
data class CancelExchangeRequest(
        val Token: String,
        val Exchange: Int

): Request( "js_CancelExchange","") {
    init {
        this.Content = ApiHelper.apiJson.encodeToString(serializer(), this)
    }
}
