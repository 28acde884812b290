package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName is the JSON key, so changing "Packages" breaks decoding.
 */
@Serializable
data class PackagesHistoryResponse(
    @SerialName("Packages") val packages: ArrayList<BoughtPackage>
)
