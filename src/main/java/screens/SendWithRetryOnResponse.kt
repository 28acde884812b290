/*
 * Response handler for one send attempt: removes the pending entry, replaces the message list with
 * the response, flags success and resumes the waiting coroutine.
 */
package screens

import androidx.compose.runtime.snapshots.SnapshotStateList

import api.model.Message
import api.model.MessagesResponse

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation

class SendWithRetryOnResponse(
    private val pending: SnapshotStateList<PendingMsg>,
    private val msg: PendingMsg,
    private val messages: SnapshotStateList<Message>,
    private val success: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Unit>
) : (MessagesResponse) -> Unit {
    override fun invoke(response: MessagesResponse) {
        pending.remove(msg)
        // Clearing first makes the list match the response exactly.
        messages.clear()
        messages.addAll(response.messages)
        success.element = true
        continuation.resume(Unit)
    }
}
