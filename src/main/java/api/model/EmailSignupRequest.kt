package api.model

import api.ApiHelper
import app.UiState
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class EmailSignupRequest(
	val email: String,
	val otp: String,
	val verify: Boolean,
) : Request("js_EmailSignup", "") {
	/**
	 * EncodeDefault keeps these in the body; version is initialized before the init block
	 * serializes this object.
	 */
	@EncodeDefault val version = Constants.Version
	// Token comes from the current UI state; the request body is this object serialized
	@EncodeDefault var token = ""; init { token = UiState.token; Content = ApiHelper.apiJson.encodeToString(this) }
}
