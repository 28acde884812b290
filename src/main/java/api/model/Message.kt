/*
 * Serializable message keyed by id; outside code can read session_id and from_support but cannot
 * reassign them.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
class Message(
    val id: Int,
) {
    var session_id: Int = 0
        private set
    var from_support: Boolean = false
        private set
    val text: String = ""
    val attachment: String? = ""
    val name: String? = ""
    val created_at: String = ""
}
