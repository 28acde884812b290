package api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialNames are the JSON keys, so "Session" and "Config" stay capitalized.
 */
@Serializable
data class NewSessionResponse(
    @SerialName("Session") val session: Session,
    @SerialName("Config") val config: HashMap<String, String>,
)
