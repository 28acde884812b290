/*
 * Hands GetMessages two callbacks: success appends the returned messages to the existing list, and
 * failure stores the error in UiState.snackError; both clear the loading flag.
 */
package screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import api.model.GetMessages
import api.model.Message
import api.model.MessagesResponse

import app.UiState

import cafe.adriel.voyager.navigator.Navigator

fun loadMessages(
    messages: SnapshotStateList<Message>,
    loading: MutableState<Boolean>,
    navigator: Navigator
) {
    GetMessages(
        { response: MessagesResponse ->
            messages.addAll(response.messages)
            loading.value = false
        },
        { error: String ->
            UiState.snackError = error
            loading.value = false
            // Failure also leaves this screen after the error is recorded.
            navigator.pop()
        }
    )
}
