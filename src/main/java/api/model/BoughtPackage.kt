/*
 * Holds one bought package decoded from API JSON; fields with initializers keep them when their
 * key is absent.
 */
package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BoughtPackage(
        val id: Int,
) {
    var remaining_time: Long = 0
        private set
    var traffic: Long = 0
        private set
    var used: Long = 0
        private set
    val expires_at: String = ""
    /**
     * Filled from the JSON key "package".
     */
    @SerialName("package") val pack: Package = Package(0)
}
