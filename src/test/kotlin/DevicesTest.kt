import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.ApiHelper
import app.UiState
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class DevicesTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    /** Another device (a phone) signed in to demo; returns its title and token. */
    private fun otherDevice(): Pair<String, String> {
        val name = "tE-phone-${System.nanoTime()}"
        val session = api("js_NewSessionV2", "Fingerprint" to name, "OS" to "android", "Name" to name)
        // The token is cut from the raw reply with a regex, so it must appear as "token":"…" with
        // word characters only; the !! throws otherwise.
        val token = Regex("\"token\":\"(\\w+)\"").find(session)!!.groupValues[1]
        api("js_Signin", "username" to "demo", "password" to "demo", "token" to token)
        return name to token
    }

    /** This app signs in to demo as the login screen does, then opens Devices from the drawer. */
    private fun openDevices(beforeOpening: () -> Unit = {}) {
        rule.startApp()
        ApiHelper.signin("demo", "demo", { UiState.session.value = it }, { throw AssertionError(it) })
        // user_id stays 0 until the sign-in reply is stored, so waiting on it keeps the drawer
        // click after the account is known.
        rule.waitUntil(20_000) { UiState.session.value.user_id > 0 }
        // Runs after sign-in but before the screen loads, so whatever it does at the backend is
        // seen by the screen's first list request.
        beforeOpening()
        rule.openFromDrawer("دستگاه ها")
    }

    /** Clicks the remove button in the row that shows [title]. */
    private fun remove(title: String, button: String = "خروج از حساب کاربری") {
        val row = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        val buttons = rule.onAllNodesWithContentDescription("unlink")
        // Rows and unlink buttons are separate nodes, so a button is matched to the row by
        // vertical overlap of their bounds; if none overlaps, i is -1.
        val i = buttons.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
        buttons[i].performClick()
        rule.onNodeWithText("آیا برای خروج از حساب کاربری خود در این دستگاه اطمینان دارید؟").assertExists()
        // [button] defaults to the confirming label; passing the other label dismisses the dialog.
        rule.onNodeWithText(button).performClick()
    }

    @Test
    fun listsTheAccountsDevicesAndRemovesOneAfterConfirmation() {
        val (phone, _) = otherDevice()
        openDevices()
        rule.waitUntil(20_000) { rule.showsText(phone) && rule.showsText("این دستگاه") }

        remove(phone, "انصراف")
        // The confirming label is gone, so the dialog closed without removing anything.
        rule.onNodeWithText("خروج از حساب کاربری").assertDoesNotExist()
        remove(phone)
        rule.waitUntil(20_000) { UiState.snack == "دستگاه «$phone» خارج شد" }
        rule.waitUntil(5_000) { !rule.showsText(phone) && rule.showsText("این دستگاه") }
    }

    @Test
    fun aRejectedRemovalShowsTheServersTextAndKeepsTheList() {
        val (phone, _) = otherDevice()
        openDevices()
        rule.waitUntil(20_000) { rule.showsText(phone) }
        // the phone is signed out elsewhere first (by this account, straight at the backend)
        val id = Regex("""\{"Id":(\d+),"Title":"$phone"""").find(
            api("js_Devices", "Token" to UiState.token))!!.groupValues[1]
        // Kicking the phone here leaves the shown list stale, so the later removal is rejected and
        // the server's text becomes the error snackbar.
        api("js_KickDevice", "Token" to UiState.token, "Device" to id.toInt())
        remove(phone)
        rule.waitUntil(20_000) { UiState.snackError == "دستگاه پیدا نشد" }
        rule.waitUntil(5_000) { rule.showsText(phone) && rule.showsText("این دستگاه") }
    }

    @Test
    fun aDeviceSignedOutElsewhereIsSentBackWithTheServersText() {
        val (_, phoneToken) = otherDevice()
        // The phone's token kicks this app's session before Devices loads, so the screen's first
        // request meets an invalid session.
        openDevices { api("js_KickDevice", "Token" to phoneToken, "Device" to UiState.session.value.id) }
        rule.waitUntil(20_000) { UiState.snackError == "نشست نامعتبر است، دوباره وارد شوید" }
        // No Back button and a menu button mean the app is back on the main screen.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithContentDescription("menu").assertExists()
    }
}
