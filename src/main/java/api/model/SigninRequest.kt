/*
 * Builds a sign-in request whose Content holds this object's own JSON, including the credentials,
 * token and version.
 */
package api.model

import api.ApiHelper
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class SigninRequest(
    val username: String,
    val password: String,
    val token: String,
) : Request("js_Signin", "") {
    /**
     * Without this annotation the default version would be left out of the JSON.
     */
    @EncodeDefault
    val version: Int = Constants.Version

    /**
     * Runs after version is initialized, so the encoded JSON includes it.
     */
    init {
        Content = ApiHelper.apiJson.encodeToString(serializer(), this)
    }
}
