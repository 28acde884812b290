package api.model

import kotlinx.serialization.Serializable

/**
 * Only id must be present when decoding; every other property keeps its initializer when its key
 * is missing.
 */
@Serializable
data class Exchange(val id: Int) {

    /**
     * Private setters still let deserialization fill these; other code can only read them.
     */
    var user_id: Int = 0
        private set
    var coin_price: Int = 0
        private set
    val coin: String = ""
    val coin_fa: String = ""
    val min_amount: String = "0.0"
    var exchange_amount: Int = 0
        private set
    val target_wallet: String = ""
    val created_at: String = ""
    val expires_at: String = ""

    val desc: String = ""

    val web: String = ""
    val web_desc: String = ""

    val title: String = ""
    val sub_title: String = ""
    val page_sub_title: String = ""
    val link: String = ""
    val links: ArrayList<Link> = ArrayList()
    val link_title: String = ""

    val extra: HashMap<String, String> = HashMap()

    var completed: Int = 0
        private set
    var expired: Int = 0
        private set
    var remaining_time: Int = 0
        private set
    var show_send_receipt: Boolean = false
        private set

    val msg: String = ""
    val err_msg: String = ""

}
