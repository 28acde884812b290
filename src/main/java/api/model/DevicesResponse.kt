/*
 * Reads the server's reply: the device list under "Devices" and a message under "Msg".
 */
package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DevicesResponse(
    @SerialName("Devices") val devices: ArrayList<Device>
) {
    /**
     * The default makes "Msg" optional when decoding a reply.
     */
    @SerialName("Msg") val msg: String = ""
}
