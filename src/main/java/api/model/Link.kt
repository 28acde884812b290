/*
 * Serializable link model; equality and copy use only the title.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class Link(
    val title: String,
) {
    val url: String = ""
    var notConnectedWarn: String = ""
}
