import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import app.UiState
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import screens.TransactionScreen

class TransactionTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    private fun clock() = rule.onAllNodesWithText(":", substring = true, useUnmergedTree = true)
        .fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        .single { it.matches(Regex("[-\\d]+:[-\\d]+")) }

    /** A new session, its deposit screen, and a new toman exchange opened from there. */
    private fun openNewExchange() = with(PaymentSteps) {
        rule.startApp()
        rule.tap("شارژ کیف پول")
        rule.tap("پرداخت ریالی")
    }

    @Test
    fun anExchangeIsPaidOutsideWithItsFieldsLinksAndReceiptOrCancelled() = with(PaymentSteps) {
        val bridge = StandIns.bridge
        openNewExchange()
        rule.waitForText("200000.00 تومان به کارت زیر واریز کنید و رسید را بفرستید.")
        val exchanges = json(api("js_Exchanges", "Token" to UiState.token))
        val id = exchanges.at("exchanges", "0", "id")
        // copy a field: the card that the desc points to
        val card = exchanges.at("exchanges", "0", "target_wallet")
        rule.waitForText(card)
        rule.onNode(hasClickAction() and hasParent(hasText(card)), useUnmergedTree = true).performClick()
        rule.waitUntil(5_000) { bridge.copied == listOf(card) }
        assertEquals("کپی شد", UiState.snack)
        UiState.snack = ""   // dismissed: the card field makes the page longer, and the snackbar would cover the receipt button
        // the payment link warns while the VPN is off, then opens
        rule.tap("صفحه پرداخت")
        rule.tap("ادامه")
        rule.waitUntil(5_000) { bridge.opened.size == 1 }
        assertTrue(bridge.opened[0], bridge.opened[0].endsWith("/pay/$id"))
        // the countdown runs
        val first = clock()
        assertTrue(first, first.startsWith("29:") || first == "30:00")
        rule.waitUntil(10_000) { clock() != first }
        // a receipt picked from disk goes up, and the exchange stays pending
        bridge.image = "receipt.png" to Base64.getEncoder().encodeToString(ByteArray(10))
        rule.tap("ارسال رسید")
        rule.waitUntil(15_000) { UiState.snack == "رسید دریافت شد و در انتظار بررسی است" }
        rule.waitForText("receipt.png (10 bytes)")
        rule.waitForText("در انتظار پرداخت")
        // cancel: back to the deposit screen, where it is listed as failed
        rule.tap("لغو")
        rule.tap("لغو تراکنش")
        rule.waitUntil(15_000) { UiState.snack == "لغو شد" }
        rule.waitForCard("واریز تومان", "ناموفق")
        assertEquals("0", json(api("js_Exchange", "Token" to UiState.token, "Exchange" to id.toInt())).at("completed"))
    }

    @Test
    fun aReceiptThatFailsAfterTheUserWentBackKeepsTheDepositScreen() = with(PaymentSteps) {
        val bridge = StandIns.bridge
        openNewExchange()
        rule.waitForText("ارسال رسید")
        // a file the backend refuses, answered once the user is back on the deposit screen
        bridge.image = "receipt.png" to "not base64!"
        StandIns.whileBackendPaused {
            rule.tap("ارسال رسید")
            with(DepositTest) { rule.transactionBack() }
            rule.waitForText("تاریخچه")
        }
        rule.waitUntil(15_000) { UiState.snackError == "فایل رسید معتبر نیست" }
        rule.waitForCard("واریز تومان", "در انتظار پرداخت")
        Thread.sleep(500)
        rule.waitForIdle()
        assertTrue(rule.showsText("پرداخت ریالی"))   // still the deposit screen
    }

    @Test
    fun theCountdownStopsAtZero() {
        rule.setContent { TransactionScreen(0).Timer(2) }
        rule.waitForText("00:00")
        rule.mainClock.advanceTimeBy(5_000)
        rule.waitForIdle()
        assertEquals("00:00", clock())
    }
}
