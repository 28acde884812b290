/*
 * Drives the support screen against the backend: messages are seeded or read through `api` with
 * the token held in `UiState`, sent from the screen, and checked both as text nodes on screen and
 * in the server's thread. `StandIns.reset` runs before each test and returns the recording bridge,
 * whose `image` pair is what the attach action picks up. The last test calls the link builder
 * directly without composing anything.
 */
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.LinkAnnotation
import app.UiState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import screens.SupportScreen

class SupportTest {
    @get:Rule
    val rule = createComposeRule()
    private lateinit var bridge: RecordingBridge

    @Before
    fun setUp() { bridge = StandIns.reset() }

    /**
     * Counts exact-text matches in the unmerged tree, so a bubble's text is found even when merged
     * into a parent node; a result of 1 means shown once, with no duplicate.
     */
    private fun SemanticsNodeInteractionsProvider.count(text: String) =
        onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    /**
     * Raw response text of the thread for the current session; the checks only look for substrings
     * in it.
     */
    private fun serverThread() = api("js_GetMessages", "Token" to UiState.token)

    @Test
    fun readsTheThreadThenSendsTextAndImage() {
        rule.startApp()
        // Posted through the API before the screen opens, so seeing it on screen shows that the
        // screen loads the existing thread.
        api("js_PostMessage", "Token" to UiState.token, "Text" to "earlier question")
        rule.openFromDrawer("ارسال پیام به پشتیبانی")
        rule.waitUntil(20_000) { rule.count("earlier question") == 1 }

        rule.onNode(hasSetTextAction()).performTextInput("hello support")
        rule.onNodeWithContentDescription("Sample").performClick()
        // Both conditions must hold at once: exactly one bubble for the text, and the text present
        // on the server.
        rule.waitUntil(20_000) { rule.count("hello support") == 1 && "hello support" in serverThread() }

        bridge.image = "shot.png" to "iVBORw0KGgo="
        // The attach button is the first node with this description; a pending send adds another
        // node with the same description.
        rule.onAllNodesWithContentDescription("gift")[0].performClick()
        rule.waitUntil(20_000) { rule.count("تصویر") == 1 && "shot.png" in serverThread() }
        assert("/files/" in serverThread())
        // nothing is left pending: only the attach button carries that description
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("gift").fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun aRejectedSendStaysPendingWhileRetriedThenGoesWithItsError() {
        rule.startApp()
        rule.openFromDrawer("ارسال پیام به پشتیبانی")
        rule.waitUntil(20_000) { rule.count("...") == 1 }
        // Reads the count again on each call; subtracting the value taken before isolates the
        // rejections caused by this test.
        val rejected = { StandIns.answers("js_PostMessage -> 400") }
        val before = rejected()
        // the backend refuses an attachment that is not base64
        bridge.image = "broken.png" to "not base64!"
        rule.onNodeWithContentDescription("gift").performClick()
        // pending: placeholder tile plus the hourglass, while the attempts are rejected one by one
        rule.waitUntil(10_000) { rule.count("تصویر") == 1 && rejected() - before >= 1 }
        // Two nodes: the attach button plus the pending item's marker.
        rule.onAllNodesWithContentDescription("gift").fetchSemanticsNodes().size.let { assertEquals(2, it) }
        rule.waitUntil(30_000) { rule.count("تصویر") == 0 }
        rule.waitUntil(5_000) { UiState.snackError == "فایل پیوست معتبر نیست" }
        // Exactly four rejected attempts are made before the send is dropped with its error.
        assertEquals(4, rejected() - before)
        assert("broken.png" !in serverThread())
    }

    @Test
    fun linksInMessagesBecomeUrlAnnotations() {
        val text = "see https://a.io/x and www.b.com/y or docs.org/ done"
        val s = SupportScreen().buildAnnotatedStringWithLinks(text)
        assertEquals(text, s.text)
        val links = s.getLinkAnnotations(0, s.length).map { s.text.substring(it.start, it.end) to (it.item as LinkAnnotation.Url).url }
        // the ones with no scheme open as https
        assertEquals(
            listOf("https://a.io/x" to "https://a.io/x", "www.b.com/y" to "https://www.b.com/y", "docs.org/" to "https://docs.org/"),
            links
        )
    }
}
