/*
 * Checks the per-app usage list for each time range. Today's traffic is written through the
 * controller, and older days are inserted straight into the SQLite `usage.db` under
 * `StandIns.home`. The screen is composed on its own inside `AppTheme` and a `Navigator`. Package
 * names carry a "tE." prefix so `tearDown` can delete them, and a nanoTime suffix so one run's
 * rows never match another's.
 */
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.UiState
import cafe.adriel.voyager.navigator.Navigator
import config.Config
import java.io.File
import java.sql.DriverManager
import java.time.LocalDate
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import screens.UsageScreen
import theme.AppTheme

class UsageTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Opens a fresh JDBC connection per statement and closes both the statement and the connection
     * after running it.
     */
    private fun db(sql: String) = DriverManager.getConnection("jdbc:sqlite:${File(StandIns.home, "usage.db").path}")
        .use { c -> c.createStatement().use { it.execute(sql) } }

    @Before
    fun setUp() { StandIns.reset() }

    /** The usage store lives as long as the JVM: leave no rows for other tests. */
    @After
    fun tearDown() { db("DELETE FROM usage WHERE pkg LIKE 'tE.%'") }

    @Test
    fun perAppUsageForTodayYesterdayAndTheLast7And30Days() {
        val n = System.nanoTime()
        val today = "tE.today.$n"; val yesterday = "tE.yesterday.$n"; val old = "tE.tendaysago.$n"
        // today's traffic as the core reports it (deltas that add up)
        StandIns.real.controller.write("processUsage|$today|1024|3145728")
        StandIns.real.controller.write("processUsage|$today|512|0")
        // earlier days straight into the store the bridge keeps
        listOf(yesterday to 1L, old to 10L).forEach { (pkg, ago) ->
            db("INSERT INTO usage VALUES ('${LocalDate.now().minusDays(ago)}', '$pkg', 5, 7)")
        }
        UiState.theme = mutableStateOf(Config.Theme.Light)
        rule.setContent { AppTheme { Navigator(UsageScreen()) } }

        // Waits until each of the three packages is shown exactly when it is listed, so a package
        // that should be absent also keeps the wait from passing.
        fun shows(vararg pkgs: String) = rule.waitUntil(10_000) {
            listOf(today, yesterday, old).all { p -> rule.onAllNodesWithText(p).fetchSemanticsNodes().isNotEmpty() == p in pkgs }
        }
        // The range selector's label is the current range, three spaces and a down arrow; clicking
        // it and then an option switches the range.
        fun pick(from: String, to: String) {
            rule.onNodeWithText("$from   \u2193").performClick()
            rule.onNodeWithText(to).performClick()
        }
        shows(today)
        rule.onNodeWithText("1.5 KB").assertExists()
        rule.onNodeWithText("3.0 MB").assertExists()
        pick("امروز", "دیروز")
        shows(yesterday)
        rule.onNodeWithText("5.0 B").assertExists()
        rule.onNodeWithText("7.0 B").assertExists()
        // The week takes today and yesterday but not the row from ten days back; the month then
        // takes all three.
        pick("دیروز", "هفته اخیر")
        shows(today, yesterday)
        pick("هفته اخیر", "ماه اخیر")
        shows(today, yesterday, old)
    }
}
