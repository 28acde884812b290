/*
 * Builds a js_SearchSession request whose content is its own token and id as JSON.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable

@Serializable
data class SearchSessionRequest (
    val Token: String,
    val Id: String
) : Request("js_SearchSession", "") {
    init {
        // Replaces the empty content passed to Request.
        Content = ApiHelper.apiJson.encodeToString(serializer(), this)
    }
}
