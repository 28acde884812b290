package api.model

import kotlinx.serialization.Serializable

/**
 * Only id is required; missing seconds, bytes or price decode as zero.
 */
@Serializable
class Package(
    val id: Int,
    val seconds: Long = 0,
    val bytes: Long = 0,
    val price: Int = 0,
) {
    // Only filled in when decoded; instances built in code keep the empty default.
    val name: String = ""
}
