/*
 * Defines the serializable Exchange record and five calls that send exchange requests to an API
 * server and return the decoded reply. Each call builds a Request carrying UiState.token, asks
 * ApiHelper.findBestApiServer(false) for a server, and sends the request encoded with
 * ApiHelper.apiJson through UiState.platformBridge.controller.request. If no server is found,
 * onError gets a fixed message. A 200 reply is decoded and passed to onSuccess. Any other code
 * sets ApiHelper.bestApiServer to null and passes the raw body to onError.
 */
package api.model

import api.ApiHelper
import app.UiState
import config.Config
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Only id is a constructor parameter, but kotlinx.serialization still maps the body properties
 * that have initializers, so any key missing from a reply keeps the default shown.
 */
@Serializable
data class Exchange(val id: Int) {

    /**
     * The private setters mean these values come only from decoding and cannot be changed by
     * callers.
     */
    var user_id: Int = 0
        private set
    var coin_price: Int = 0
        private set
    val coin: String = ""
    val coin_fa: String = ""
    /**
     * The minimum amount arrives as text and is kept as a string, not parsed.
     */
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
    var remaining_time: Long = 0
        private set
    var show_send_receipt: Boolean = false
        private set

    val msg: String = ""
    val err_msg: String = ""

}

/**
 * The amount text is scaled by 1000 before sending: "12" is sent as Amount 12000, while "abc" is
 * sent as 0.
 */
fun NewExchange(amount: String, action: String, onSuccess: (Exchange) -> Unit, onError: (String) -> Unit) {

    // A non-numeric or out-of-range amount is ignored here, leaving parsedAmount at 0, so the
    // request is still sent with amount 0.
    var parsedAmount = 0
    try {
        parsedAmount = amount.toInt()
    } catch (e: Exception) {
    }

    val req: Request = NewExchangeRequest(
        Token = UiState.token,
        Amount = parsedAmount * 1000,
        Action = action
    )

    // The callback receives the chosen server, or null when none could be found.
    ApiHelper.findBestApiServer(false) {

        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { code, data ->
                if (code == 200) {
                    // The body of a 200 reply is decoded as JSON; a body that does not match throws
                    // inside this callback and onError is not called.
                    onSuccess(
                        ApiHelper.apiJson.decodeFromString<Exchange>(data)
                    )
                } else {
                    // Any non-200 code, including an error reported by a reachable server, clears
                    // ApiHelper.bestApiServer before onError runs.
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}

/**
 * Fetches the ExchangesResponse for the current token; the call and its callbacks carry no
 * exchange id.
 */
fun Exchanges(onSuccess: (ExchangesResponse) -> Unit, onError: (String) -> Unit) {

    val req: Request = ExchangesRequest(
        Token = UiState.token
    )

    ApiHelper.findBestApiServer(false) {

        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { code, data ->
                if (code == 200) {
                    onSuccess(
                        ApiHelper.apiJson.decodeFromString<ExchangesResponse>(data)
                    )
                    // This is set only after onSuccess returns. onSuccess still sees the earlier
                    // value, and a decoding failure skips it.
                    Config.forceReload = true
                } else {
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}

/**
 * This shares its name with the class. A call with a single Int builds an Exchange object, while a
 * call with an Int and two callbacks sends the request.
 */
fun Exchange(id: Int, onSuccess: (Exchange) -> Unit, onError: (String) -> Unit) {

    val req: Request = ExchangeRequest(
        Token = UiState.token,
        Exchange = id
    )

    ApiHelper.findBestApiServer(false) {

        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { code, data ->
                if (code == 200) {
                    onSuccess(
                        ApiHelper.apiJson.decodeFromString<Exchange>(data)
                    )
                    Config.forceReload = true
                } else {
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}

/**
 * Unlike Exchanges, Exchange and PostReceipt, a successful cancel does not set Config.forceReload.
 */
fun CancelExchange(id: Int, onSuccess: (Exchange) -> Unit, onError: (String) -> Unit) {

    val req: Request = CancelExchangeRequest(
        Token = UiState.token,
        Exchange = id
    )

    ApiHelper.findBestApiServer(false) {

        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { code, data ->
                if (code == 200) {
                    onSuccess(
                        ApiHelper.apiJson.decodeFromString<Exchange>(data)
                    )
                } else {
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}

/**
 * Name and content are placed into the request unchanged as Name and FileContent, so any encoding
 * of the file must already be applied by the caller.
 */
fun PostReceipt(
    exchange: Int,
    name: String,
    content: String,
    onSuccess: (Exchange) -> Unit,
    onError: (String) -> Unit
) {

    val req: Request = PostReceiptRequest(
        Token = UiState.token,
        Exchange = exchange,
        Name = name,
        FileContent = content
    )

    ApiHelper.findBestApiServer(false) {

        if (it == null)
            onError("خطا در اتصال به سرور")
        else
            UiState.platformBridge.controller.request(
                10000,
                it,
                ApiHelper.apiJson.encodeToString(req)
            ) { code, data ->
                if (code == 200) {
                    onSuccess(
                        ApiHelper.apiJson.decodeFromString<Exchange>(data)
                    )
                    // As in the other calls, the flag is set only after a successful decode and
                    // onSuccess.
                    Config.forceReload = true
                } else {
                    ApiHelper.bestApiServer = null
                    onError(data)
                }
            }
    }
}
