/*
 * Holds a serializable session record; only id is required, and the other fields default to zero,
 * empty or null.
 */
package api.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class Session (
    val id: Int,
    val fingerprint: String = "",
    val os: String = ""
) {
    /**
     * EncodeDefault writes these fields to JSON even when they hold their defaults.
     */
    @EncodeDefault
    var user_id: Int = 0
    @EncodeDefault
    var token = ""
    @EncodeDefault
    var name = ""
    @EncodeDefault
    var username: String? = null
    @EncodeDefault
    var email: String? = null
}
