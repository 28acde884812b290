/*
 * Kick-device request that encodes its own Token and Device as JSON and stores the result as
 * Content.
 */
package api.model

import api.ApiHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class KickDeviceRequest(val Token:String, val Device: Int)
    : Request("js_KickDevice", "") {
        init {
            // Runs after the Request constructor, so it replaces whatever Content that constructor
            // set.
            Content = ApiHelper.apiJson.encodeToString(this)
        }
    }
