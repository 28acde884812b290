/*
 * Checks when the update dialog appears and whether it can be dismissed, using either the whole
 * `App` fed by a written config file or `MainScreen.UpdateDialog` composed alone with soft and
 * hard versions held in a state pair. The config file is read at construction and written back
 * after each test, because the hard-update test overwrites it. `StandIns.reset` supplies the
 * bridge that records opened links. Visibility is judged by whether the dialog's notice text is on
 * screen, and closing is observed through `UiState.updateDialogClosed`.
 */
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.App
import app.UiState
import config.multiSettings
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import screens.MainScreen
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Update dialog: versions from the remote config; a soft update can be closed, a hard one cannot; Download opens the link. */
class UpdateDialogTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The dialog's full notice, trailing space included, looked for through `showsText`.
     */
    private val notice = "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627 \u0627\u0632 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f. "
    private val original = StandIns.configFile.readBytes()
    private lateinit var bridge: RecordingBridge

    @Before
    fun setUp() { bridge = StandIns.reset() }

    @After
    fun restoreConfigFile() { StandIns.configFile.writeBytes(original) }

    private fun shown() = rule.showsText(notice)

    /** A tap on the scrim beside the dialog: the dialog's dismiss request. */
    private fun tapOutside() {
        // Clicks two pixels in from the top-left corner of the first root, away from the dialog
        // body; waiting for idle lets any dismissal recompose before the caller asserts.
        rule.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(2f, 2f)) }
        rule.waitForIdle()
    }

    @Test
    fun hardUpdateFromTheConfigFileCannotBeClosedAndDownloadOpensTheLink() {
        // Both versions are 300, above this build's 234, so the update is a hard one.
        StandIns.writeConfigFile(StandIns.configFile, StandIns.remoteConfig + mapOf("version" to "3",
            "SoftUpdateVersion" to "300", "HardUpdateVersion" to "300", "UpdateUrl" to "http://example.test/app"))
        val started = mutableStateOf(true)
        rule.setContent { if (started.value) App() }
        // imported at start; the dialog reads the stored versions when the main screen is composed (next start)
        rule.waitUntil(20_000) { multiSettings.getInt("SoftUpdateVersion", 0) == 300 }
        // Removing `App` from composition and adding it back acts as a second start, since
        // `setContent` may be called only once per test.
        started.value = false
        rule.waitForIdle()
        started.value = true
        rule.waitUntil(20_000) { shown() }

        // A hard update offers no close button, and a tap outside neither hides the dialog nor
        // marks it closed.
        rule.onAllNodesWithText("لغو").assertCountEquals(0)
        tapOutside()
        assertTrue(shown())
        assertFalse(UiState.updateDialogClosed)
        rule.onNodeWithText("دانلود").performClick()
        // Download opens exactly the configured link and leaves the dialog up.
        assertEquals(listOf("http://example.test/app"), bridge.opened)
        assertTrue(shown())
    }

    @Test
    fun softUpdateOnlyAboveThisBuildAndClosable() {
        // The first value is the soft update version and the second the hard one; changing the
        // state recomposes the dialog with the new numbers.
        val versions = mutableStateOf(234 to 0)
        rule.setContent { MainScreen().UpdateDialog(versions.value.first, versions.value.second, "u") }
        rule.waitForIdle()
        assertFalse(shown(), "234 is this build: no update is due")

        versions.value = 235 to 0
        rule.waitUntil(5_000) { shown() }
        tapOutside()
        assertTrue(UiState.updateDialogClosed, "a soft update closes on a tap beside it")
        assertFalse(shown())

        // Clearing the flag alone brings the dialog back, so this flag is what keeps it hidden.
        UiState.updateDialogClosed = false
        rule.waitUntil(5_000) { shown() }
        rule.onNodeWithText("لغو").performClick()
        rule.waitForIdle()
        assertTrue(UiState.updateDialogClosed)
        assertFalse(shown())

        UiState.updateDialogClosed = false
        // Hard 234 equals this build while soft 235 is above it, so only a soft update is due and
        // the close button stays.
        versions.value = 235 to 234
        rule.waitUntil(5_000) { shown() }
        rule.onNodeWithText("لغو").assertExists("a hard update version equal to this build is no hard update")
    }
}
