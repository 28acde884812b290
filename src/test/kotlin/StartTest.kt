import androidx.compose.ui.test.junit4.createComposeRule
import app.App
import config.Config
import config.multiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** App start: saved crash reports are sent, the config file is imported, a newer remote config is applied. */
class StartTest {
    @get:Rule
    val rule = createComposeRule()
    private val original = StandIns.configFile.readBytes()

    @Before
    fun setUp() { StandIns.reset() }

    @After
    fun restoreConfigFile() { StandIns.configFile.writeBytes(original) }

    @Test
    fun startSendsCrashesImportsTheConfigFileAndAppliesTheNewerRemoteConfig() = with(MainSteps) {
        val marker = "crash-marker-${System.nanoTime()}"
        StandIns.real.saveCrash(IllegalStateException(marker))
        StandIns.writeConfigFile(StandIns.configFile, StandIns.remoteConfig + mapOf("version" to "1", "referralText" to "old"))
        // A session exists already, so no new session brings the backend's config: only js_RemoteConfig can.
        Config.session = backendSession("start-${System.nanoTime()}")

        rule.setContent { App() }
        rule.waitForText("تنظیمات بروزرسانی شد")
        rule.waitUntil(20_000) { "crash report: java.lang.IllegalStateException: $marker" in StandIns.backendLog.readText() }
        rule.waitUntil(20_000) { multiSettings.getInt("version", 0) == 2 }
        assertEquals(StandIns.remoteConfig["referralText"], Config.referralText)
    }
}
