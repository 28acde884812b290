/*
 * Invoking it copies the held boolean state's current value into Config.directIr.
 */
package screens

import androidx.compose.runtime.MutableState
import config.Config

class DirectIrSave(
    private val directIr: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        Config.directIr = directIr.value
    }
}
