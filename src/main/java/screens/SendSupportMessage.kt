/*
 * Passes a text message and the message and pending lists to SupportScreen's send.
 */
package screens

import androidx.compose.runtime.snapshots.SnapshotStateList

import api.model.Message

suspend fun SupportScreen.sendSupportMessage(
    msg: String,
    messages: SnapshotStateList<Message>,
    pending: SnapshotStateList<PendingMsg>
) {
    send(msg, messages, pending)
}
