/*
 * Serializable reply holding message text and an optional exchange, which stays null when absent.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyPackagesResponse (

        val msg: String,
        val exchange: Exchange?=null

)
