/*
 * Serializable request passing "js_Packages" and an empty string to Request.
 */
package api.model

import kotlinx.serialization.Serializable

/**
 * The dummy field defaults to empty, so no arguments are needed.
 */
@Serializable
data class PackagesRequest(val dummy: String = "") : Request("js_Packages", "")
