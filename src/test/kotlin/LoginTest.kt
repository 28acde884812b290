import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import api.ApiHelper
import app.UiState
import config.Config
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import kotlin.test.assertEquals

/** Sign-in with username and password, and email sign-up in two steps, each with the server's error text. */
class LoginTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Serves both as the tab that switches to password sign-in and as the text whose absence shows
     * the screen closed.
     */
    private val passwordTitle = "ورود با نام کاربری و پسورد"

    @Before
    fun setUp() { StandIns.reset() }

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    private fun leftTheScreen(title: String) =
        rule.waitUntil(15_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }

    @Test
    fun passwordSignInShowsTheServerErrorThenSignsIn(): Unit = with(AccountSteps) {
        val (name, password) = newUser()
        rule.startApp()
        val sessionId = UiState.session.value.id
        rule.openFromDrawer("کد ورود ایمیلی")
        rule.onNodeWithText(passwordTitle).performClick()
        rule.waitForText("پسورد")

        type("نام کاربری", name)
        type("پسورد", "wrong")
        rule.onNodeWithText("ورود").performClick()
        rule.waitForText("نام کاربری یا رمز عبور اشتباه است")
        // A rejected sign-in leaves the session without a user.
        assertEquals(0, UiState.session.value.user_id)

        rule.onNodeWithText("پسورد").performTextReplacement(password)
        rule.onNodeWithText("ورود").performClick()
        leftTheScreen(passwordTitle)
        assertEquals(name, UiState.session.value.username)
        assertEquals(sessionId, UiState.session.value.id)
        // Config.session can lag UiState, so it is awaited before forceReload is checked.
        rule.waitUntil(5_000) { Config.session.user_id > 0 }
        assertEquals(true, Config.forceReload)
    }

    @Test
    fun emailSignUpSendsACodeRejectsAWrongOneThenSignsIn() {
        val email = "mail${System.nanoTime()}@example.test"
        rule.startApp()
        rule.openFromDrawer("کد ورود ایمیلی")
        type("ایمیل یا شماره همراه", email)
        rule.onNodeWithText("ارسال کد ورود").performClick()
        rule.waitForText("کد تایید به $email ارسال شد")
        val code = Regex("code for $email: (\\d{4})").find(StandIns.backendLog.readText())!!.groupValues[1]

        // (code + 1) % 10000, padded to four digits, always differs from the code: 9999 becomes
        // 0000.
        type("کد 4 رقمی", "%04d".format((code.toInt() + 1) % 10000))
        rule.onNodeWithText("ورود").performClick()
        rule.waitForText("کد تایید اشتباه یا منقضی است")
        assertEquals(0, UiState.session.value.user_id)

        rule.onNodeWithText("کد 4 رقمی").performTextReplacement(code)
        rule.onNodeWithText("ورود").performClick()
        leftTheScreen("ورود / ثبت نام")
        assertEquals(email, UiState.session.value.email)
        rule.waitUntil(5_000) { Config.session.user_id > 0 }
    }

    @Test
    fun withoutServersBothReportTheConnectionError() {
        val errors = mutableListOf<String>()
        // Called with no app started and the store emptied by reset, so there is no server to
        // reach; the assertion right after expects both error callbacks to have run.
        ApiHelper.signin("a", "b", { }, { errors += it })
        ApiHelper.emailSignup("a@b.c", "", false, { }, { }, { errors += it })
        assertEquals(List(2) { "خطا در اتصال به سرور" }, errors)
    }
}
