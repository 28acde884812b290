/*
 * Feeds core events through the controller and checks what the screen and Config do with them.
 * Info payloads are rendered with Farsi digits and sizes in GB. ResetConfig and ResetInfo both
 * drop ApiHelper.bestApiServer and reload info from encrypted settings. The Warp account the app
 * fetches at start survives both resets.
 */
import androidx.compose.ui.test.junit4.createComposeRule
import api.ApiHelper
import api.model.Info
import config.Config
import config.getEncryptedSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import text.toFarsiNumbers

/** Events the tunnel core sends (info, ResetInfo, ResetConfig), and the Warp account asked for at start. */
class CoreEventsTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    private fun core(line: String) = StandIns.real.controller.write(line)

    @Test
    fun infoEventsReplaceAndResetsReloadWhileTheWarpAccountIsKept() {
        rule.startApp()
        // Start fetches a Warp account, which is done once its JSON contains PrivateKey.
        rule.waitUntil(20_000) { "PrivateKey" in Config.warpAccount }
        val account = Config.warpAccount

        core("""event|info|{"Wallet":123456,"RemainingTraffic":2147483648,"RemainingSeconds":7200}""")
        // 2147483648 bytes is 2 GiB, shown as "2.00 GB", and 7200 seconds is two hours.
        for (text in listOf("۱۲۳,۴۵۶", "2.00 GB", "۲ ساعت")) rule.waitForText(text)

        // the settings changed behind the app's cache, as the core does before it asks for a reset
        assertNotNull(ApiHelper.bestApiServer)
        for ((event, wallet) in listOf("ResetConfig" to 777L, "ResetInfo" to 888L)) {
            getEncryptedSettings().putString("info", ApiHelper.apiJson.encodeToString(Info.serializer(), Info(wallet = wallet)))
            core("event|$event")
            // Each reset clears the chosen API server at once, before any reload.
            assertNull(ApiHelper.bestApiServer)
            rule.waitForText(toFarsiNumbers("$wallet"))
        }
        assertEquals(account, Config.warpAccount)
    }

    @Test
    fun aStoredWarpAccountIsNotAskedForAgain() {
        Config.warpAccount = """{"Id":"stored"}"""
        rule.startApp()
        // A stored account is kept as it is, with no new one fetched.
        assertEquals("""{"Id":"stored"}""", Config.warpAccount)
    }
}
