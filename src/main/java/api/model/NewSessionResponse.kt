package api.model

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys, so Session and Config stay capitalized.
 */
@Serializable
data class NewSessionResponse(
    val Session: Session,
    val Config: HashMap<String, String>,
)
