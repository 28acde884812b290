package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class PackagesHistoryRequest(
    val Token: String
) : Request("js_PackagesHistory", "") {
    /**
     * Token is already set here, because constructor properties are assigned before init blocks
     * run.
     */
    init {
        // The request body carries this object serialized as JSON
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
