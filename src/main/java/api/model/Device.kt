package api.model

import kotlinx.serialization.Serializable

@Serializable
class Device(
    val Id: Int) {
    val Title: String = ""
    val SubTitle: String = ""
    val Platform: String = ""
    /**
     * Set only by decoding; stays false when the input omits the field.
     */
    var Kickable: Boolean = false
        private set

    companion object
}
