package api.model

import kotlinx.serialization.Serializable

/**
 * Packages has no default, so JSON without that exact key fails decoding.
 */
@Serializable
data class PackagesResponse(
    val Packages: ArrayList<Package>
)
