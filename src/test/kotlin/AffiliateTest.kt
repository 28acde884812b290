/*
 * Compose UI tests for buying a package on behalf of another user. otherUser creates a second
 * device and account directly through the backend API. The test then opens the purchase-for-others
 * screen, searches the session id that account's app would show, and buys. Results are checked
 * through API calls on both wallets and traffic totals. Each test begins from StandIns.reset(), so
 * the buyer's starting wallet and traffic are the same every run.
 */
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.UiState
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class AffiliateTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    /** Another device signs up as a new user; returns its token, the id its app shows (session id) and its user id. */
    private fun otherUser(): Triple<String, String, String> = with(PaymentSteps) {
        // nanoTime makes the fingerprint and the username new on each call, so signup never hits
        // an existing device or user.
        val session = json(api("js_NewSessionV2", "Fingerprint" to "friend-${System.nanoTime()}", "OS" to "windows",
            "Version" to 234, "Name" to "PC2")).jsonObject["Session"]!!
        val token = session.at("token")
        val user = json(api("js_Signup", "username" to "friend${System.nanoTime()}", "password" to "secret",
            "token" to token, "version" to 234))
        // The search takes the session id, while the confirmation title and the snack name the
        // user id. The test checks both.
        Triple(token, session.at("id"), user.at("user_id"))
    }

    private fun openAndSearch(id: String) = with(PaymentSteps) {
        // Typing waits for the field's label, because the screen opens after the purchase screen's
        // navigation completes.
        rule.waitForText("شناسه کاربر")
        rule.onNode(hasSetTextAction()).performTextReplacement(id)
        rule.tap("جستجو")
    }

    @Test
    fun aPackageBoughtForAnotherUserGoesToThem() = with(PaymentSteps) {
        val (friendToken, friendShownId, friendId) = otherUser()
        rule.startApp()
        rule.tap("خرید اشتراک")
        rule.tap("خرید اشتراک برای سایر کاربران")
        openAndSearch(friendShownId)
        rule.waitForText("خرید اشتراک برای $friendId")   // the user id the search answered
        rule.tap("20,000 تومان")
        rule.tap("تایید")
        // The purchase goes to the backend, hence the long wait for the snack.
        rule.waitUntil(15_000) { UiState.snack == "بسته «Extra 5 GB» برای کاربر $friendId خریداری شد" }
        rule.waitForText("Extra 5 GB")   // back on the packages list
        val friend = json(api("js_SessionInfo", "Token" to friendToken))
        // The friend ends at six GiB and the buyer keeps one, so the package's traffic went only
        // to the friend.
        assertEquals("${6 * GIB}", friend.at("RemainingTraffic"))
        assertEquals("50000", friend.at("Wallet"))
        // The 20,000 toman price comes from the buyer: 30000 is left here, while the friend's
        // wallet stays at 50000.
        assertEquals("30000", ownInfo().at("Wallet"))
        assertEquals("$GIB", ownInfo().at("RemainingTraffic"))
    }

    @Test
    fun anUnknownIdOrAShortWalletShowsTheErrorAndStays() = with(PaymentSteps) {
        val (_, friendShownId, _) = otherUser()
        rule.startApp()
        rule.tap("خرید اشتراک")
        rule.tap("خرید اشتراک برای سایر کاربران")
        // An id taken to match no user. The search fails and leaves the package list hidden.
        openAndSearch("999999")
        rule.waitUntil(15_000) { UiState.snackError == "کاربری با این شناسه پیدا نشد" }
        rule.waitForText("جستجو")
        assertEquals(false, rule.showsText("20,000 تومان"))
        openAndSearch(friendShownId)
        rule.tap("250,000 تومان")
        rule.tap("تایید")
        // this command's error is plain text, shown as it is; the list stays
        rule.waitUntil(15_000) { UiState.snackError == "موجودی کافی نیست: 200000 تومان کم دارید" }
        rule.waitForText("20,000 تومان")
        // The 250,000 purchase was refused before charging anything. The stated shortfall 200000
        // is 250000 minus this 50000 wallet.
        assertEquals("50000", ownInfo().at("Wallet"))
    }
}
