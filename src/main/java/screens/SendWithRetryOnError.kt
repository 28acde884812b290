package screens

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine without marking the send as successful.
class SendWithRetryOnError(
    private val continuation: CancellableContinuation<Unit>,
    private val error: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(message: String) {
        // The error text is kept for the report after the last attempt; the success flag is left unset.
        error.element = message
        continuation.resume(Unit)
    }
}
