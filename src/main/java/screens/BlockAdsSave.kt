/*
 * Invoking it copies the held boolean state's current value into Config.blockAds.
 */
package screens

import androidx.compose.runtime.MutableState
import config.Config

class BlockAdsSave(
    private val blockAds: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        Config.blockAds = blockAds.value
    }

}
