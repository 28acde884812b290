/*
 * Wraps a token, amount and action as a js_NewExchange command carrying their JSON.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class NewExchangeRequest(
    val Token: String,
    val Amount: Int,
    val Action: String
) : Request(
    Command = "js_NewExchange",
    Content = ""
) {
    /**
     * Runs after the fields are set.
     */
    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
