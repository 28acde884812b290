/*
 * Serializable response holding exchanges plus irt and crypto gateway lists.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExchangesResponse(
    val exchanges: ArrayList<Exchange>,
    val irt: ArrayList<PaymentGateway>,
    val crypto: ArrayList<PaymentGateway>
)
