/*
 * Builds a serializable referral request whose Content is its own JSON, encoded at construction.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class ReferralRequest(val Token:String,val UserId:String): Request("js_Referral","") {
    init {
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
