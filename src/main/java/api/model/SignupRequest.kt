/*
 * Builds a signup request whose content is its own JSON encoding.
 */
package api.model

import api.ApiHelper
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class SignupRequest(
    val username: String,
    val password: String,
    val token: String,
) : Request("js_Signup", "") {
    /**
     * EncodeDefault keeps version in the JSON even when the encoder drops defaults.
     */
    @EncodeDefault val version = Constants.Version

    init {
        // version is declared above this block, so it is already set when encoded.
        Content = ApiHelper.apiJson.encodeToString(this)
    }
}
