/*
 * Serializable envelope pairing a command name with a settable text body, which subclasses may
 * fill with their own JSON.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
open class Request(
    val Command: String,
    var Content: String = ""
)
