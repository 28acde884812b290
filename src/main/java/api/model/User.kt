/*
 * Serializable user record; missing fields decode to their constructor defaults.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
class User(
    val id: Int = 0,
    val username: String = "",
)
