/*
 * Invoking it suspends for four seconds, then calls the platform bridge's restart.
 */
package screens

import app.UiState
import kotlinx.coroutines.delay

class SignOutRestart {
    suspend operator fun invoke() {
        delay(4000)
        UiState.platformBridge.restart()
    }

}
