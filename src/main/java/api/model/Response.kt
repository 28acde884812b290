/*
 * Serializable envelope pairing a command name with a read-only text body that defaults to empty.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
open class Response(
    val Command: String,
    val Content: String = ""
)
