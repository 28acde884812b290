/*
 * Drives the main screen's connection button and feeds the tunnel core's messages in by hand. core
 * writes a pipe-separated line to the real controller as if the core had sent it, in the form
 * event|name|payload. The kicked-session test builds its state through the backend API before the
 * app is composed.
 */
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.App
import app.UiState
import config.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import tunnel.ConnectionState

/** The connection button of the main screen, what refuses or stops a connection, and a kicked session. */
class ConnectTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    /**
     * The button's content description switches between "Connect VPN" and "Disconnect VPN" with
     * the state, which is how each press finds it.
     */
    private fun press(description: String) = rule.onNodeWithContentDescription(description).performClick()

    private fun core(line: String) = StandIns.real.controller.write(line)

    @Test
    fun theButtonConnectsAndDisconnects() {
        rule.startApp()
        rule.waitForText("Disconnected")
        press("Connect VPN")
        rule.waitForText("Connected")
        assertEquals(ConnectionState.Connected, UiState.connectionState)
        press("Disconnect VPN")
        rule.waitForText("Disconnected")
        // The stored Config.vpnState must follow the UI state back to Disconnected.
        assertEquals(ConnectionState.Disconnected, Config.vpnState)
    }

    @Test
    fun noTrafficRefusesUnlessFreeUseAndATunnelErrorStopsTheTunnel() {
        val expired = "اشتراک شما به پایان رسیده است."
        rule.startApp()
        core("""event|info|{"RemainingTraffic":0,"FreeUse":false,"Wallet":1}""")
        rule.waitForText(expired)
        press("Connect VPN")
        // The refusal takes effect at the click, so the snack and state are asserted without
        // waiting.
        assertEquals(expired, UiState.snackError)
        assertEquals(ConnectionState.Disconnected, UiState.connectionState)

        core("""event|info|{"RemainingTraffic":0,"FreeUse":true,"Wallet":1}""")
        rule.waitForText("اشتراک شما به پایان رسیده است. اما همچنان می توانید از بعضی از سرور ها بصورت محدود استفاده کنید، یا اشتراک جدید خریداری کنید.")
        press("Connect VPN")
        rule.waitForText("Connected")

        // a warning from the backend takes the place of the expiry text
        core("""event|info|{"RemainingTraffic":0,"FreeUse":true,"Wallet":1,"Warning":"هشدار آزمایشی"}""")
        rule.waitForText("هشدار آزمایشی")

        // A tunnelError carries a stage and a message. The message is shown and the connection
        // goes back to Disconnected.
        core("event|tunnelError|setup|تونل قطع شد")
        rule.waitForText("تونل قطع شد")
        rule.waitForText("Disconnected")
        assertEquals(ConnectionState.Disconnected, UiState.connectionState)
    }

    @Test
    fun aKickedSessionIsReplacedByANewOne() = with(MainSteps) {
        val login = arrayOf("username" to "demo", "password" to "demo", "version" to 234)
        val kicked = backendSession("kicked-${System.nanoTime()}")
        api("js_Signin", "token" to kicked.token, *login)
        val other = backendSession("other-${System.nanoTime()}")
        // Both sessions sign in to the same demo account, so one may kick the other.
        api("js_Signin", "token" to other.token, *login)
        api("js_KickDevice", "Token" to other.token, "Device" to kicked.id)
        Config.session = kicked

        rule.setContent { App() }
        // The app must notice the kick and end up with a session id that is neither 0 nor the
        // kicked one, plus fresh info that is not marked kicked.
        rule.waitUntil(30_000) {
            UiState.session.value.id !in setOf(0, kicked.id) && UiState.info.value.wallet > 0 && !UiState.info.value.kicked
        }
    }
}
