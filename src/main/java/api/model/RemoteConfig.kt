/*
 * Serializable entry: integer id, with name and value defaulting empty.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfig(val id:Int){
    val name=""
    val value=""
}
