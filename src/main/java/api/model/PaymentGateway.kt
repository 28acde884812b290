/*
 * Serializable gateway model holding a title, with sub and action defaulting empty.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentGateway(
        val title: String
) {
    /**
     * Declared outside the constructor, so equals and copy ignore it.
     */
    val sub: String = ""
    val action: String = ""
}
