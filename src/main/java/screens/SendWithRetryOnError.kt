package screens

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine without marking the send as successful.
class SendWithRetryOnError(private val continuation: CancellableContinuation<Unit>) : (String) -> Unit {
    override fun invoke(it: String) {
        // The error text is dropped and the success flag is left unset.
        continuation.resume(Unit)
    }
}
