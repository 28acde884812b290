/*
 * Serializable Batch and Limit integers, encoded even when left at zero.
 */
package config

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class Mux {
    @EncodeDefault
    var Batch: Int = 0
    @EncodeDefault
    var Limit: Int = 0
}
