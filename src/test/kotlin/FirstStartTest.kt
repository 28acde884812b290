import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.ApiHelper
import api.model.NewSessionResponse
import api.model.Session
import app.App
import app.UiState
import com.sun.net.httpserver.HttpServer
import config.Config
import config.multiSettings
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import text.toFarsiNumbers

/** Steps shared by the main-screen tests (connect, start). */
object MainSteps {
    /** A session made on the backend directly (another device, or this one before the app starts). */
    fun backendSession(fingerprint: String): Session = ApiHelper.apiJson.decodeFromString<NewSessionResponse>(
        api("js_NewSessionV2", "Fingerprint" to fingerprint, "OS" to "windows", "Name" to "other")
    ).session
}

class FirstStartTest {
    @get:Rule
    val rule = createComposeRule()

    /** A ping target that answers only once released, so the session request stays in flight until then. */
    private val release = CountDownLatch(1)
    private val gate = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> release.await(4, TimeUnit.SECONDS); ex.sendResponseHeaders(200, -1); ex.close() }
        executor = Executors.newCachedThreadPool()
        start()
    }

    @Before
    fun setUp() { StandIns.reset() }

    @After
    fun tearDown() { release.countDown(); gate.stop(0) }

    @Test
    fun firstStartRetriesTheSessionAndFillsTheCards() {
        // The config file was imported before, so it is not offered: no servers, no session.
        val hash = MessageDigest.getInstance("SHA-256").digest(StandIns.configFile.readBytes())
        multiSettings.putString("importedConfigFile", hash.joinToString("") { "%02x".format(it) })
        val newSessions = { StandIns.answers("js_NewSessionV2 ->") }
        val sessionsBefore = newSessions()
        rule.setContent { App() }
        rule.waitForText("خطا در اتصال به سرور")

        val remote = StandIns.remoteConfig
        val server1 = remote.getValue("server-1")
            .replace("http://127.0.0.1:${StandIns.port}/ping", "http://127.0.0.1:${gate.address.port}/")
        Config.saveRemoteConfig(HashMap(remote + mapOf("version" to "1", "servers-list" to """["1"]""", "server-1" to server1)))
        rule.onNodeWithText("تلاش مجدد").performClick()
        rule.waitForText("در حال اتصال به سرور")
        release.countDown()

        rule.waitUntil(20_000) { UiState.session.value.id != 0 && UiState.info.value.wallet > 0 }
        StandIns.real.controller.write("statistic|2048|1048576|3072|5242880")
        val id = toFarsiNumbers(UiState.session.value.id.toString())
        for (text in listOf(id, "۵۰,۰۰۰", "1.00 GB", "۳ روز", "2.0 KB/s", "1.0 MB/s", "3.0 KB", "5.0 MB")) rule.waitForText(text)
        // the session's own config (version 2) replaced the one-server config
        rule.waitUntil(5_000) { Config.servers.size == 4 }
        // and the reload that followed kept the new session instead of asking for another one
        assertEquals(sessionsBefore + 1, newSessions())
    }
}
