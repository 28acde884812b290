import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.UiState
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** Steps shared by the packages, affiliate, deposit and transaction tests. */
object PaymentSteps {
    const val GIB = 1L shl 30

    /** Waits for one node (merged tree) that matches all the texts, e.g. a card and its state. */
    fun ComposeContentTestRule.waitForCard(vararg texts: String) = waitUntil(15_000) {
        onAllNodes(texts.map { hasText(it) }.reduce(SemanticsMatcher::and)).fetchSemanticsNodes().isNotEmpty()
    }

    fun ComposeContentTestRule.tap(text: String) {
        waitForText(text)
        onNodeWithText(text, useUnmergedTree = true).performClick()
    }

    fun JsonElement.at(vararg path: String): String =
        path.fold(this) { e, k -> if (e is JsonArray) e[k.toInt()] else e.jsonObject[k]!! }.jsonPrimitive.content

    fun json(body: String) = Json.parseToJsonElement(body)

    /** The backend's own view of this app's wallet and traffic. */
    fun ownInfo() = json(api("js_SessionInfo", "Token" to UiState.token))
}

class PackagesTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    @Test
    fun buyingAPackageFromTheWalletAddsItsTraffic() = with(PaymentSteps) {
        rule.startApp()
        rule.tap("خرید اشتراک")
        rule.tap("Extra 5 GB")
        rule.waitForText("آیا از خرید این اشتراک اطمینان دارید؟")
        rule.tap("تایید")
        rule.waitUntil(15_000) { UiState.snack == "بسته «Extra 5 GB» فعال شد" }
        // back on the main screen, whose next info load shows the smaller wallet and the added traffic
        rule.waitUntil(15_000) { UiState.info.value.wallet == 30_000L }
        assertEquals(6 * GIB, UiState.info.value.remainingTraffic)
        rule.waitForText("۳۰,۰۰۰")
    }

    @Test
    fun aDearerPackageNamesTheShortfallAndADismissBuysNothing() = with(PaymentSteps) {
        rule.startApp()
        rule.tap("خرید اشتراک")
        rule.tap("1 month VIP, 100 GB")
        rule.tap("بازگشت")
        rule.waitUntil(5_000) { !rule.showsText("آیا از خرید این اشتراک اطمینان دارید؟") }
        rule.tap("1 month VIP, 100 GB")
        rule.tap("تایید")
        // the {"msg":…} error body gives its msg; the list stays for another choice
        rule.waitUntil(15_000) { UiState.snackError == "موجودی کافی نیست: 200000 تومان کم دارید" }
        rule.waitForText("Extra 5 GB")
        assertEquals("50000", ownInfo().at("Wallet"))
    }

    @Test
    fun theDrawerOpensThePurchaseHistoryWithEachPackagesState() = with(PaymentSteps) {
        rule.startApp()
        api("js_BuyPackageNew", "PackageId" to 1, "Token" to UiState.token)   // the wallet affords only this one
        rule.openFromDrawer("تاریخچه خرید ها")
        // the card: name and size, then what is left of it (traffic, and time: the subscription's 3 days)
        rule.waitForCard("Extra 5 GB", "5.00 GB", "۳ روز")
        assertEquals(false, rule.showsText("منقضی شده") || rule.showsText("به اتمام رسیده"))
    }
}
