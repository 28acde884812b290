package api.model

import api.ApiHelper
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class RemoteConfigRequest(
    val Token: String,
) : Request("js_RemoteConfig") {
    /**
     * Always written to JSON, and declared above init so it is set before encoding.
     */
    @EncodeDefault
    val version: Int = Constants.Version

    // The request body carries this object's own JSON form.
    init {
        super.Content = ApiHelper.apiJson.encodeToString(this)
    }
}
