/*
 * Builds the package-purchase request sent as js_BuyPackageNew, with the package id and token as
 * its JSON content.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable

@Serializable
data class BuyPackageRequest(
    val PackageId: Int,
    val Token: String
) : Request(
    "js_BuyPackageNew", ""
) {
    init {
        // Replaces the empty content passed to Request with this object's JSON.
        Content = ApiHelper.apiJson.encodeToString(serializer(), this)
    }
}
