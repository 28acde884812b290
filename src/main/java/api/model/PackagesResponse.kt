package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * packages has no default, so JSON without the exact key "Packages" fails decoding.
 */
@Serializable
data class PackagesResponse(
    @SerialName("Packages") val packages: ArrayList<Package>
)
