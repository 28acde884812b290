package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class PostMessageRequest(
    val Token: String,
    val Text: String,
    val Name: String,
    val FileContent: String
) : Request("js_PostMessage", "") {
    /**
     * Runs after the four constructor properties are assigned, so the encoded JSON holds their
     * values.
     */
    init {
        // The request body carries this object's own JSON form
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
