import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import api.ApiHelper
import app.App
import app.DesktopPlatformBridge
import app.UiState
import api.model.Info
import api.model.Session
import config.Config
import config.multiSettings
import core.PlatformBridge
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.security.SecureRandom
import java.util.prefs.Preferences
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import tunnel.ConnectionState

/** The real desktop bridge, with the parts that leave the JVM (browser, restart, file dialog, clipboard) recorded. */
class RecordingBridge(val real: DesktopPlatformBridge) : PlatformBridge by real {
    val opened = mutableListOf<String>()
    val copied = mutableListOf<String>()
    var restarts = 0
    var logShared = 0
    var image: Pair<String, String>? = null
    override fun openLink(link: String) { opened += link }
    override fun copyToClipboard(content: String) { copied += content }
    override fun restart() { restarts++ }
    override fun shareLog() { logShared++ }
    override fun pickImage(res: (String, String) -> Unit) { image?.let { res(it.first, it.second) } }
}

/**
 * One backend stand-in and one desktop bridge (with the core stand-in it starts) per test JVM.
 * reset() gives each test an empty settings store, so the app starts as on a new machine.
 */
object StandIns {
    private val stubs = File(System.getenv("STUBS_DIR") ?: "stubs")
    val port = ServerSocket(0).use { it.localPort }
    val home: File = Files.createTempDirectory("app-home").toFile()
    val configFile = File(home, "config.bin")
    val backendLog = File(home, "backend.log")

    /** Every new wallet on the backend stand-in starts with this much; the stand-in alone starts each at 0. */
    const val START_WALLET = 50_000

    private val backend: Process = ProcessBuilder(
        "python3", "-c", "import backend_stub; backend_stub.START_WALLET = $START_WALLET; backend_stub.main()",
        "--port", "$port", "--config-out", configFile.path
    ).apply { environment()["PYTHONPATH"] = stubs.path }
        .redirectErrorStream(true).redirectOutput(backendLog).start().also { p ->
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        repeat(100) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return@also; Thread.sleep(100) }
    }

    val real: DesktopPlatformBridge by lazy {
        check(backend.isAlive)
        System.setProperty("core.command", "python3 $stubs/core_stub.py --backend http://127.0.0.1:$port/api")
        DesktopPlatformBridge(home, configFile).also { it.init(UiState) }
    }
    lateinit var bridge: RecordingBridge

    /** The config map that the backend stand-in serves (and wrote into configFile). */
    val remoteConfig: Map<String, String> by lazy {
        (Json.parseToJsonElement(api("js_RemoteConfig")) as JsonObject).mapValues { (it.value as JsonPrimitive).content }
    }

    fun reset(): RecordingBridge {
        bridge = RecordingBridge(real)
        UiState.platformBridge = bridge
        Preferences.userRoot().clear()
        multiSettings.clearCache()
        Config.session = Session(0)
        Config.info = Info()
        ApiHelper.fastestServer = null
        ApiHelper.bestApiServer = null
        UiState.snack = ""
        UiState.snackError = ""
        UiState.updateDialogClosed = false
        UiState.connectionState = ConnectionState.Disconnected
        Config.vpnState = ConnectionState.Disconnected
        real.controller.tunnelDown { _, _ -> }
        return bridge
    }

    /** Runs [block] with the backend stand-in stopped (SIGSTOP): what is sent meanwhile is answered after it. */
    fun whileBackendPaused(block: () -> Unit) {
        ProcessBuilder("kill", "-STOP", "${backend.pid()}").start().waitFor()
        try { block() } finally { ProcessBuilder("kill", "-CONT", "${backend.pid()}").start().waitFor() }
    }

    /** How often the backend stand-in answered [command] ("js_X -> 400", say); its threads can print onto one line. */
    fun answers(command: String) = backendLog.readText().split(command).size - 1

    /** Loads the backend's config into the settings store, as an import of configFile would. */
    fun loadConfig() = Config.saveRemoteConfig(HashMap(remoteConfig))

    /** Sends one API command to the backend stand-in directly (to set up what another device would do). */
    fun post(body: String): Pair<Int, String> {
        val response = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI("http://127.0.0.1:$port/api")).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
            HttpResponse.BodyHandlers.ofString()
        )
        return response.statusCode() to response.body()
    }

    /** Writes an encrypted config file in the app's format: salt, IV, AES-256-CBC of the JSON map. */
    fun writeConfigFile(file: File, config: Map<String, String>) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(UiState.welcomeText.toCharArray(), salt, 10_000, 256)).encoded
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val json = JsonObject(config.mapValues { JsonPrimitive(it.value) }).toString()
        file.writeBytes(salt + iv + cipher.doFinal(json.toByteArray()))
    }
}

/* Steps shared by the UI tests. */

private fun sessionInfoRequests() = StandIns.answers("js_SessionInfo ->")

/**
 * App() on a new machine (the config file is offered), waiting until the new session and its info are loaded,
 * both info requests of a first start (after the session, and on the new session id) are answered
 * and no core call is pending (the overlay swallows taps until then).
 */
fun ComposeContentTestRule.startApp() {
    val infosBefore = sessionInfoRequests()
    setContent { App() }
    waitUntil(30_000) {
        UiState.session.value.id != 0 && UiState.info.value.wallet > 0 && sessionInfoRequests() >= infosBefore + 2 &&
            UiState.platformBridge.controller.requests.isEmpty()
    }
    // The start's snackbar message (the imported config file's) is dismissed: when a message times out, App() clears
    // whatever message is current, so a test's message that lands in that very frame would never be shown.
    UiState.snack = ""
}

/** Whether some node (unmerged tree, so a text inside a button or card counts too) shows exactly [text]. */
fun ComposeContentTestRule.showsText(text: String) =
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits until some node (unmerged tree) shows exactly [text]. */
fun ComposeContentTestRule.waitForText(text: String) = waitUntil(20_000) { showsText(text) }

/** Opens the main screen's drawer (once the app has a session) and clicks the entry labelled [label]. */
fun ComposeContentTestRule.openFromDrawer(label: String) {
    waitUntil(20_000) { UiState.session.value.id != 0 }
    onNodeWithContentDescription("menu").performClick()
    waitForIdle()
    onNodeWithText(label).performScrollTo().performClick()
    waitForIdle()
}

/**
 * One backend command sent directly, as another device would (or this one, straight at the backend);
 * numbers in [content] stay numbers, anything else is sent as a string. Checks the answer is 200 and returns its body.
 */
fun api(command: String, vararg content: Pair<String, Any>): String {
    val contentJson = JsonObject(content.associate { (key, value) ->
        key to (if (value is Number) JsonPrimitive(value) else JsonPrimitive("$value"))
    })
    val (code, body) = StandIns.post(
        JsonObject(mapOf("Command" to JsonPrimitive(command), "Content" to JsonPrimitive(contentJson.toString()))).toString()
    )
    check(code == 200) { "$command: $code $body" }
    return body
}
