/*
 * Serializable device record under capitalized JSON keys; only Id is a constructor parameter, and
 * the other fields default to empty or false.
 */
package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Device(
    @SerialName("Id") val id: Int) {
    @SerialName("Title") val title: String = ""
    @SerialName("SubTitle") val subTitle: String = ""
    @SerialName("Platform") val platform: String = ""
    @SerialName("Kickable") var kickable: Boolean = false
        private set

    companion object
}
