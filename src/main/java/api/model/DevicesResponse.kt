package api.model

import kotlinx.serialization.Serializable

@Serializable
data class DevicesResponse(
    val Devices: ArrayList<Device>
) {
    /**
     * Defaults to empty when absent. Being outside the constructor, equals and copy ignore it.
     */
    val Msg: String = ""
}
