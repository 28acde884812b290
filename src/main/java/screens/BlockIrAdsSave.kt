/*
 * Invoking it copies the held boolean state's current value into Config.blockIrAds.
 */
package screens

import androidx.compose.runtime.MutableState
import config.Config

class BlockIrAdsSave(
    private val blockIrAds: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        Config.blockIrAds = blockIrAds.value
    }
}
