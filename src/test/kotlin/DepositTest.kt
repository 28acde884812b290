/*
 * UI tests of wallet top-ups. They cover the amount field, which works in thousands of toman, the
 * gateway choices, and the transaction history. Exchanges are also created and cancelled through
 * the backend API behind the app's back, so the history must show states it did not produce
 * itself. The companion's extension helpers find the transaction screen's unlabelled back arrow
 * and poll the amount field's text.
 */
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.UiState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class DepositTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    companion object {
        /** TransactionScreen's back arrow: a button with no text whose parent is not a text field. */
        fun ComposeContentTestRule.transactionBack() = onNode(
            hasClickAction() and !hasAnyDescendant(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)) and
                hasParent(!SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)), useUnmergedTree = true
        ).performClick()

        /**
         * onAllNodes with fetchSemanticsNodes returns an empty list instead of throwing while no
         * field shows the text yet.
         */
        fun ComposeContentTestRule.amountShows(text: String) = waitUntil(5_000) {
            onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aNewExchangeOpensAndTheHistoryListsEachState() = with(PaymentSteps) {
        rule.startApp()
        rule.tap("شارژ کیف پول")
        rule.waitForText("هنوز تراکنشی ثبت نشده")
        rule.tap("پرداخت ریالی")
        rule.waitForText("واریز تومان")
        rule.waitForText("200,000")   // the default amount, in thousands
        // Exchange 0 of the list is the toman payment this screen just opened.
        val paying = json(api("js_Exchanges", "Token" to UiState.token)).at("exchanges", "0", "id")
        // a crypto one made and cancelled meanwhile (by the same account elsewhere)
        val other = json(api("js_NewExchange", "Token" to UiState.token, "Amount" to 100_000, "Action" to "usdt")).at("id")
        api("js_CancelExchange", "Token" to UiState.token, "Exchange" to other.toInt())
        rule.transactionBack()
        // The opened payment is listed as pending and the cancelled one as failed, each with its
        // amount.
        rule.waitForCard("واریز تومان", "200,000 تومان", "در انتظار پرداخت")
        rule.waitForCard("واریز تتر", "100,000 تومان", "ناموفق")
        rule.tap("واریز تتر")
        rule.waitForText("پرداخت ناموفق")
        // A failed exchange offers neither the receipt upload nor cancel.
        assertEquals(false, rule.showsText("ارسال رسید") || rule.showsText("لغو"))
        // Only leaving the screen happened, so the backend still has the payment as not completed.
        assertEquals("0", json(api("js_Exchange", "Token" to UiState.token, "Exchange" to paying.toInt())).at("completed"))
    }

    @Test
    fun theAmountIsTypedInThousandsAndCheckedByTheGateway() = with(PaymentSteps) {
        rule.startApp()
        rule.tap("شارژ کیف پول")
        rule.waitForText("پرداخت ریالی")
        rule.amountShows("200,000")
        val field = rule.onNode(hasSetTextAction())
        field.performTextReplacement("1000")   // refused: at most 999 thousand
        field.performTextReplacement("2a")     // refused: digits only
        // Both refused inputs leave the field at its earlier 200,000.
        rule.amountShows("200,000")
        field.performTextReplacement("5")
        // "5" means 5 thousand, shown as 5,000.
        rule.amountShows("5,000")
        rule.tap("پرداخت ریالی")
        // The field accepts 5,000, but the gateway refuses it against its 10,000 toman minimum.
        rule.waitUntil(15_000) { UiState.snackError == "حداقل مبلغ 10,000 تومان است" }
        rule.waitForText("پرداخت ریالی")   // the gateways are offered again
        // the crypto gateways open from their folded row
        assertEquals(false, rule.showsText("تتر"))
        rule.tap("پرداخت با رمز ارز")
        // 60 thousand toman is asserted to show as 1.00 USDT on the Tether screen.
        field.performTextReplacement("60")
        rule.tap("تتر")
        rule.waitForText("واریز تتر")
        rule.waitForText("1.00 USDT")
    }
}
