/*
 * Describes a receipt upload request whose content is its own JSON encoding.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class PostReceiptRequest(
    val Token: String,
    val Exchange: Int,
    val Name: String,
    val FileContent: String
) : Request("js_PostReceipt", "") {
    init {
        // Runs after the constructor properties are set, so all four are encoded.
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
