import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.App
import app.UiState
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import text.toFarsiNumbers

class FirstStartTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun setUp() { StandIns.reset() }

    @Test
    fun firstStartMakesSessionAndFillsTheCards() {
        rule.setContent { App() }
        rule.waitUntil(20_000) { UiState.session.value.id != 0 && UiState.info.value.wallet > 0 }
        rule.onNodeWithText(toFarsiNumbers(UiState.session.value.id.toString()), useUnmergedTree = true).assertExists()
        rule.onNodeWithText("۵۰,۰۰۰", useUnmergedTree = true).assertExists()
    }
}
