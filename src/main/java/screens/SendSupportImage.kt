/*
 * Extension that passes an image name and content, plus message and pending lists, to sendImg.
 */
package screens

import androidx.compose.runtime.snapshots.SnapshotStateList

import api.model.Message

suspend fun SupportScreen.sendImage(
    name: String,
    content: String,
    messages: SnapshotStateList<Message>,
    pending: SnapshotStateList<PendingMsg>
) {
    sendImg(name, content, messages, pending)
}
