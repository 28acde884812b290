/*
 * Checks the referral screen from the drawer: the referral text from remote config shows, a user
 * id typed into its only text field is sent with the submit button, and the backend's reply
 * decides the outcome, with a known id giving a success snackbar and a return to the main screen
 * and an unknown one an error snackbar with the form still open.
 */
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.UiState
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class ReferralTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    private fun refer(userId: String) {
        rule.startApp()
        rule.openFromDrawer("دعوت دوستان")
        rule.onNodeWithText(StandIns.remoteConfig.getValue("referralText")).assertExists()
        // The field is found by its set-text action rather than by a label.
        rule.onNode(hasSetTextAction()).performTextInput(userId)
        rule.onNodeWithText("ثبت").performClick()
    }

    /**
     * The menu button marks the main screen.
     */
    private fun onMainScreen() = rule.onAllNodesWithContentDescription("menu").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theReferrersIdIsSentAndTheReplyShown() {
        refer("1") // demo, the seeded user
        rule.waitUntil(20_000) { UiState.snack == "کاربر 1 به عنوان معرف شما ثبت شد" }
        rule.waitUntil(5_000) { onMainScreen() }
    }

    @Test
    fun anUnknownReferrerShowsTheServersTextAndStays() {
        refer("99999")
        rule.waitUntil(20_000) { UiState.snackError == "کاربر پیدا نشد" }
        rule.onNodeWithText("ثبت").assertExists()
        assert(!onMainScreen())
    }
}
