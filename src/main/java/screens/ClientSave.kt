/*
 * Invoking it copies the held boolean state's current value into Config.client.
 */
package screens

import androidx.compose.runtime.MutableState
import config.Config

class ClientSave(
    private val client: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        Config.client = client.value
    }

}
