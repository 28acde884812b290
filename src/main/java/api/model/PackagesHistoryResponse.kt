package api.model

import kotlinx.serialization.Serializable

/**
 * The property name is the JSON key, so renaming Packages breaks decoding.
 */
@Serializable
data class PackagesHistoryResponse(
    val Packages: ArrayList<BoughtPackage>
)
