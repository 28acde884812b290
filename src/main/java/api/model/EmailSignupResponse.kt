/*
 * Holds an email signup reply: a message, plus a session that stays null when the JSON has none.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailSignupResponse(
	val msg: String = ""
) {
	var session: Session? = null
}
