package screens

import androidx.compose.runtime.MutableState
import app.UiState

/** Loads initial data or starts a session if it does not exist yet. */
suspend fun MainScreen.checkSession(
    startingSession: MutableState<Boolean>,
    startingSessionFailed: MutableState<Boolean>
) {
    // An id of 0 means no session; a running or failed start stops another attempt.
    if (UiState.session.value.id == 0 &&
        !startingSession.value &&
        !startingSessionFailed.value
    )
        startSession(startingSession, startingSessionFailed)
    else loadInfo()
}
