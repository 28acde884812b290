/*
 * Holds the decoded body of a successful message request.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(
    val messages: ArrayList<Message>,
)
