/*
 * Holds serializable fragment settings as integer ranges and a batch size; @EncodeDefault makes
 * every field, even one left at zero, appear in encoded output.
 */
package config

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class Fragment {
    @EncodeDefault
    var Type: Int = 0
    @EncodeDefault
    var PacketsFrom: Int = 0
    @EncodeDefault
    var PacketsTo: Int = 0
    @EncodeDefault
    var LengthMin: Int = 0
    @EncodeDefault
    var LengthMax: Int = 0
    @EncodeDefault
    var IntervalMin: Int = 0
    @EncodeDefault
    var IntervalMax: Int = 0
    @EncodeDefault
    var BatchSize: Int = 0
}
