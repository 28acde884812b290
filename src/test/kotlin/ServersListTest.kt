/*
 * Tests the servers screen opened from the main screen and ApiHelper.findFastestServer. The UI
 * test waits for pings, checks the hidden and locked entries, selects the fastest entry and then a
 * fixed server, and connects; Config.getSelectedServer, read through await, shows which server
 * connect would use. The other test loads the backend's config and narrows servers-list to one id,
 * so each call shows whether that single server can be chosen for a tier.
 */
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.ApiHelper
import app.UiState
import config.Config
import config.Server
import config.multiSettings
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The servers list opened from the main screen, and how the fastest server is found. */
class ServersListTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    /**
     * Turns a callback API into a blocking call: the latch opens when the callback fires, and 15 s
     * without it fails the test. A null answer comes back as null, which the cast allows for a
     * nullable T.
     */
    private fun <T> await(ask: ((T) -> Unit) -> Unit): T {
        val done = CountDownLatch(1)
        var result: T? = null
        ask { result = it; done.countDown() }
        assertTrue("no answer", done.await(15, TimeUnit.SECONDS))
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun selected(): Server? = await { Config.getSelectedServer(it) }

    @Test
    fun theListPingsLocksAndItsChoiceIsUsedAtConnect() {
        rule.startApp()
        rule.onNodeWithText("سریع ترین سرور").performClick()
        rule.waitForText("انتخاب سرور")
        // Germany, Netherlands and the locked Finland show their ping; the hidden United States is not listed
        rule.waitUntil(20_000) { rule.onAllNodesWithText("ms", useUnmergedTree = true).fetchSemanticsNodes().size == 3 }
        rule.onAllNodesWithText("United States 1").assertCountEquals(0)
        rule.onAllNodesWithContentDescription("Locked", useUnmergedTree = true).assertCountEquals(1)

        // Clicking the locked Finland row leaves fastest-server mode on, and the server chosen is
        // then id 1 or 2.
        rule.onNodeWithText("Finland 1").performClick()
        rule.waitForIdle()
        assertTrue(UiState.fastestServerSelected.value)
        assertTrue(selected()!!.id in setOf("1", "2"))

        rule.onNodeWithText("Netherlands 1").performClick()
        rule.waitForIdle()
        assertFalse(UiState.fastestServerSelected.value)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Netherlands 1")
        val server = selected()!!
        assertEquals("2", server.id)
        // The chosen server carries this session's token in its ioServerConfig.
        assertEquals(UiState.token, server.ioServerConfig.token)
        rule.onNodeWithContentDescription("Connect VPN").performClick()
        rule.waitForText("Connected")
    }

    @Test
    fun fastestSkipsHiddenAndHigherTierServersAndAlwaysAnswers() {
        StandIns.loadConfig()
        fun fastest(id: String, tier: Int): String? {
            multiSettings.putString("servers-list", """["$id"]""")
            return await<Server?> { ApiHelper.findFastestServer(true, tier, it) }?.id
        }
        // Server 3 qualifies at tier 1 but not at tier 0, and server 4 is not returned even at
        // tier 2; a null still arrives through the callback, or await would fail.
        assertEquals("3", fastest("3", 1))
        assertNull(fastest("3", 0))
        assertNull(fastest("4", 2))
    }
}
