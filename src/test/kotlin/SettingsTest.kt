import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import api.ApiHelper
import api.model.Info
import app.UiState
import config.Config
import config.Server
import config.multiSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import kotlin.test.assertEquals

/** Steps shared by the settings and sign-in tests. */
object AccountSteps {
    /**
     * Waits until a text of the settings screen is gone, so the next step runs on the screen
     * underneath.
     */
    fun ComposeContentTestRule.back() {
        onNodeWithContentDescription("Back").performClick()
        waitUntil(5_000) { onAllNodesWithText("تنظیمات پیشرفته").fetchSemanticsNodes().isEmpty() }
    }

    /** A user of its own on the backend, made by another device: name to password. */
    fun newUser(): Pair<String, String> {
        // Each user gets its own backend session with its name as fingerprint; js_Signup then ties
        // the name and a password of "pw-" plus the name to that session, leaving the app's own
        // session untouched.
        val name = "user${System.nanoTime()}"
        val token = Regex("\"token\":\"(\\w+)\"").find(api("js_NewSessionV2", "Fingerprint" to name))!!.groupValues[1]
        api("js_Signup", "username" to name, "password" to "pw-$name", "token" to token)
        return name to "pw-$name"
    }
}

class SettingsTest {
    @get:Rule
    val rule = createComposeRule()
    private lateinit var bridge: RecordingBridge
    private val signOut = "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc"
    private val blockAds = "مسدود سازی تبلیغات"
    private val blockIrAds = "مسدود سازی تبلیغات ایرانی"
    private val directIr = "اتصال مستقیم به وبسایت های ایرانی"

    @Before
    fun setUp() { bridge = StandIns.reset() }

    /** Config.theme keeps its value in memory across the fixture's store reset. */
    @After
    fun systemTheme() { Config.theme = Config.Theme.System }

    /**
     * Rows can lie below the fold, so each lookup scrolls to its row before asserting or clicking.
     */
    private fun row(text: String): SemanticsNodeInteraction = rule.onNodeWithText(text).performScrollTo()

    /** The server JSON that connectToVpn hands to the core's loadSetup. */
    private fun serverAtConnect(): JsonObject {
        // getSelectedServer answers through a callback, so the result is polled; encoding with
        // apiJson and parsing again gives the serialized field names.
        var server: Server? = null
        Config.getSelectedServer { server = it }
        rule.waitUntil(10_000) { server != null }
        return Json.parseToJsonElement(ApiHelper.apiJson.encodeToString(Server.serializer(), server!!)).jsonObject
    }

    @Test
    fun settingsShowConfigSaveToItAndReachTheServerAtConnect(): Unit = with(AccountSteps) {
        // Set before startApp, so the screen has to read these values from Config when it opens.
        Config.theme = Config.Theme.Light
        Config.blockAds = false
        Config.blockIrAds = true
        Config.directIr = false
        rule.startApp()
        rule.openFromDrawer("تنظیمات")
        row("روشن").assertIsSelected()
        row(blockAds).assertIsNotSelected()
        row(blockIrAds).assertIsSelected()
        row(directIr).assertIsNotSelected()
        // Before the debug event and with no signed-in user, neither the client row nor the
        // sign-out row shows.
        rule.onAllNodesWithText("client").assertCountEquals(0)
        rule.onAllNodesWithText(signOut).assertCountEquals(0)

        row("تیره").performClick()
        // One click each flips all three toggles, so the expected values are the negations of
        // those set above.
        listOf(blockAds, blockIrAds, directIr).forEach { row(it).performClick() }
        rule.waitUntil(5_000) { Config.blockAds && !Config.blockIrAds && Config.directIr }
        // The theme is stored as its enum ordinal under the "theme" key.
        assertEquals(Config.Theme.Dark.ordinal, multiSettings.getInt("theme", 0))

        rule.back()
        // An info event with Debug true turns on Config.isDebug, which brings in the client row
        // checked below.
        StandIns.real.controller.write("""event|info|{"Debug":true,"Wallet":50000,"RemainingTraffic":1000}""")
        rule.waitUntil(5_000) { Config.isDebug }
        rule.openFromDrawer("تنظیمات")
        row("تیره").assertIsSelected()
        row(blockAds).assertIsSelected()
        row(blockIrAds).assertIsNotSelected()
        row(directIr).assertIsSelected()
        row("client").assertIsNotSelected().performClick()
        rule.waitUntil(5_000) { Config.client }

        val js = serverAtConnect()
        // The flags follow the toggles: BlockAds true, BlockIrAds false, ProxyIr false while
        // directIr is on, Client true, and InterfaceType socks.
        assertEquals(listOf("true", "false", "false", "true", "socks"),
            listOf("BlockAds", "BlockIrAds", "ProxyIr", "Client", "InterfaceType").map { js[it]!!.jsonPrimitive.content })
        assertEquals(UiState.session.value.token, js["IoServerConfig"]!!.jsonObject["token"]!!.jsonPrimitive.content)
    }

    @Test
    fun signOutAfterConfirmResetsTheSessionAndRestarts(): Unit = with(AccountSteps) {
        rule.startApp()
        val (name, password) = newUser()
        ApiHelper.signin(name, password, { UiState.session.value = it }, {})
        rule.waitUntil(10_000) { UiState.session.value.user_id > 0 }
        val sessionId = UiState.session.value.id
        rule.openFromDrawer("تنظیمات")

        row(signOut).performClick()
        // Dismissing keeps the session: one sign-out row remains and the session id is unchanged.
        rule.onNodeWithText("بیخیال!").performClick()
        rule.waitForIdle()
        rule.onAllNodesWithText(signOut).assertCountEquals(1)
        assertEquals(sessionId, UiState.session.value.id)

        row(signOut).performClick()
        // With the dialog open two nodes carry the sign-out text; onLast clicks the later one,
        // used here as the dialog's confirm.
        rule.onAllNodesWithText(signOut).onLast().performClick()
        // Confirmed sign-out ends in a restart through the bridge, which only counts it, with the
        // stored session id and info reset.
        rule.waitUntil(10_000) { bridge.restarts == 1 }
        assertEquals(0, Config.session.id)
        assertEquals(Info(), Config.info)
        rule.onAllNodesWithText(signOut).assertCountEquals(0)
    }
}
