/*
 * Builds the affiliate package-purchase request sent as js_BuyPackageAffiliate, with the package
 * id, token and user id as its JSON content.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable

@Serializable
data class BuyPackageAffiliateRequest(
    val PackageId: Int,
    val Token: String,
    val UserId: String
) : Request(
    "js_BuyPackageAffiliate", ""
) {
    init {
        // Runs after the constructor properties are set, so the JSON replaces the empty content
        // given to Request.
        Content = ApiHelper.apiJson.encodeToString(serializer(), this)
    }
}
