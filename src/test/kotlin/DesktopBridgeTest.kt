/*
 * Exercises the desktop platform bridge directly, without composing any UI. It covers connect and
 * disconnect states, the usage database, config file import, finding which process owns a
 * connection, crash reports, opening links and the log, and restarting. withRecorder installs a
 * callback that records states and errors and then forwards them to UiState, and restores UiState
 * afterwards. Because no compose rule runs here, waitFor polls conditions on a timer. RestartProbe
 * is the separate program the restart test launches.
 */
import api.ApiHelper
import app.DesktopPlatformBridge
import app.UiState
import config.Config
import config.multiSettings
import core.BridgeCallback
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.sql.DriverManager
import java.time.LocalDate
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import tunnel.ConnectionState
import tunnel.ConnectionState.Connected
import tunnel.ConnectionState.Connecting
import tunnel.ConnectionState.Disconnected
import tunnel.ConnectionState.Disconnecting

class DesktopBridgeTest {
    /**
     * Set by setUp from StandIns.reset(), which returns the bridge the rest of the test uses.
     */
    private lateinit var bridge: RecordingBridge
    /**
     * Synchronized lists, since callbacks arrive on the bridge's threads while the test thread
     * reads them.
     */
    private val states = Collections.synchronizedList(mutableListOf<ConnectionState>())
    private val errors = Collections.synchronizedList(mutableListOf<String>())

    /** Records what the bridge reports (checking Config.vpnState moves with it), then hands it to UiState. */
    private val recorder = object : BridgeCallback by UiState {
        override fun onStateChange(state: ConnectionState) {
            // Config.vpnState must already hold the new state when the callback fires.
            assertEquals(state, Config.vpnState)
            states += state
            UiState.onStateChange(state)
        }
        override fun error(err: String) { errors += err; UiState.error(err) }
    }

    @Before
    fun setUp() { bridge = StandIns.reset() }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Polls every 50 ms for up to 20 s, then check throws with the awaited thing named.
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    private fun withRecorder(block: () -> Unit) {
        StandIns.real.init(recorder)
        // UiState is put back even when the block fails, so later tests get the normal callback.
        try { block() } finally { StandIns.real.init(UiState) }
    }

    private fun connect() {
        bridge.connectToVpn(false)
        waitFor("connected") { states.lastOrNull() == Connected }
    }

    @Test
    fun connectsDisconnectsAndReportsAConnectFailure() = withRecorder {
        // no servers stored yet: the fastest-server lookup finds none
        bridge.connectToVpn(false)
        waitFor("failure") { states.lastOrNull() == Disconnected }
        // A failed connect shows Connecting then Disconnected, with exactly one error.
        assertEquals(listOf(Connecting, Disconnected), states.toList())
        assertEquals(listOf("خطا در اتصال به سرور"), errors.toList())
        assertEquals(Disconnected, UiState.connectionState)

        states.clear()
        errors.clear()
        // Stores servers, so the next attempt has one to connect to.
        StandIns.loadConfig()
        connect()
        assertEquals(Connected, UiState.connectionState)
        bridge.stopVpn()
        waitFor("disconnected") { states.lastOrNull() == Disconnected }
        assertEquals(listOf(Connecting, Connected, Disconnecting, Disconnected), states.toList())
        assertEquals(emptyList<String>(), errors.toList())
    }

    @Test
    fun relayedRequestsBecomeUsageAndDaysAreSummed() = withRecorder {
        StandIns.loadConfig()
        connect()
        // Sums up and down bytes of every process recorded for today.
        fun total() = runBlocking { bridge.db().getTodayUsage() }.sumOf { it.usage.upBytes + it.usage.downBytes }
        val before = total()
        // This API call goes through the connected tunnel, so its bytes are recorded as usage of
        // the process making it.
        ApiHelper.getInfo({}, {})
        waitFor("usage of the relayed request") { total() > before }
        val relayed = runBlocking { bridge.db().getTodayUsage() }.map { it.appName }

        val today = LocalDate.now()
        // Rows go straight into the same usage.db file the bridge's dao reads.
        DriverManager.getConnection("jdbc:sqlite:" + File(StandIns.home, "usage.db").path).use { c ->
            val rows = listOf(
                Triple(today.minusDays(1), "app-a", 3_000_000_000L to 1_000_000_000L),
                Triple(today.minusDays(1), "app-b", 1_000_000_000L to 1_000_000_000L),
                Triple(today.minusDays(6), "app-a", 1_000_000_000L to 0L),
                Triple(today.minusDays(7), "app-old", 9_000_000_000L to 1_000_000_000L),
            )
            for ((day, pkg, bytes) in rows) c.prepareStatement("INSERT INTO usage (day, pkg, up, down) VALUES (?, ?, ?, ?)").use {
                it.setString(1, day.toString()); it.setString(2, pkg); it.setLong(3, bytes.first); it.setLong(4, bytes.second)
                it.executeUpdate()
            }
        }
        val dao = bridge.db()
        fun List<usage.PackageUsage>.of(pkg: String) = first { it.appName == pkg }

        val yesterday = runBlocking { dao.getYesterdayUsage() }
        // Yesterday: app-a 4e9 total and app-b 2e9, so percents of 1 and 0.5.
        assertEquals(listOf("app-a", "app-b"), yesterday.map { it.appName })
        assertEquals(1f, yesterday.of("app-a").percent)
        assertEquals(0.5f, yesterday.of("app-b").percent)
        assertEquals(1_000_000_000L, yesterday.of("app-b").usage.downBytes)

        // Seven days run from today minus 6, so app-a adds its 1e9 up for a 5e9 total and app-b
        // gets 2e9 / 5e9 = 0.4. app-old, at minus 7, is out.
        val week = runBlocking { dao.getDaysUsage(7) }
        // The relayed requests are small, so they sort after the two large processes.
        assertEquals(listOf("app-a", "app-b"), week.map { it.appName }.take(2))
        assertTrue(week.map { it.appName }.containsAll(relayed))
        assertTrue(week.none { it.appName == "app-old" })
        assertEquals(4_000_000_000L, week.of("app-a").usage.upBytes)
        assertEquals(0.4f, week.of("app-b").percent)

        // Thirty days take in app-old at 10e9, which becomes the maximum, so app-a's 5e9 is 0.5.
        val month = runBlocking { dao.getDaysUsage(30) }
        assertEquals(listOf("app-old", "app-a"), month.map { it.appName }.take(2))
        assertEquals(0.5f, month.of("app-a").percent)
        // All inserted rows are for past days, so today has none of them.
        assertTrue(runBlocking { dao.getTodayUsage() }.none { it.appName.startsWith("app-") })
    }

    @Test
    fun configFileIsImportedOnceAndAnOlderOneRefused() {
        val dir = Files.createTempDirectory("cfg").toFile()
        val file = File(dir, "config.bin")
        // A bridge over a temporary directory and file. The finally block puts the test's own
        // bridge back.
        UiState.platformBridge = DesktopPlatformBridge(dir, file)
        try {
            StandIns.writeConfigFile(file, mapOf("version" to "5", "referralText" to "first", "servers-list" to "[]"))
            UiState.loadConfigFile()
            assertEquals("تنظیمات بروزرسانی شد", UiState.snack)
            assertEquals("", UiState.snackError)
            multiSettings.clearCache()
            assertEquals("first", Config.referralText)
            assertEquals(5, multiSettings.getInt("version", 0))

            UiState.snack = ""
            // Loading the same file again reports nothing, neither snack nor error.
            UiState.loadConfigFile()
            assertEquals("", UiState.snack + UiState.snackError)

            // Version 5 again is refused as old even with new content, and referralText stays
            // "first".
            StandIns.writeConfigFile(file, mapOf("version" to "5", "referralText" to "second"))
            UiState.loadConfigFile()
            assertEquals("فایل تنظیمات قدیمی است", UiState.snackError)
            assertEquals("first", Config.referralText)

            UiState.snackError = ""
            // After the refused load, readConfigFile is expected to read 0 bytes into a 1 MiB
            // buffer, and a further load stays silent.
            assertEquals(0, UiState.platformBridge.readConfigFile(ByteArray(1 shl 20)))
            UiState.loadConfigFile()
            assertEquals("", UiState.snack + UiState.snackError)
        } finally {
            UiState.platformBridge = bridge
        }
    }

    @Test
    fun connectionOriginNamesTheOwningProcess() {
        // A real loopback TCP connection, so the bridge can find its owner. /proc/self/comm gives
        // this JVM's process name on Linux.
        ServerSocket(0).use { server ->
            Socket("127.0.0.1", server.localPort).use { client ->
                server.accept().use {
                    val me = File("/proc/self/comm").readText().trim()
                    val port = client.localPort.toString()
                    assertEquals(me, bridge.getConnOrigin("tcp", "127.0.0.1", port, "127.0.0.1", server.localPort.toString()))
                    // Nothing holds this UDP pair, so the answer is an empty string.
                    assertEquals("", bridge.getConnOrigin("udp", "127.0.0.1", port, "127.0.0.1", "53"))
                }
            }
        }
        // The port is free again once use closes the socket, so no process owns a connection from
        // it.
        val unused = ServerSocket(0).use { it.localPort }
        assertEquals("", bridge.getConnOrigin("tcp", "127.0.0.1", unused.toString(), "127.0.0.1", "80"))
    }

    @Test
    fun crashReportsAreHandedOutOnce() {
        // Drains earlier reports, so the count below starts from zero.
        StandIns.real.getCrashes()
        StandIns.real.saveCrash(IllegalStateException("first crash"))
        val crashes = bridge.getCrashes()
        assertEquals(1, crashes.size)
        assertTrue(crashes[0].contains("IllegalStateException: first crash"))
        // Reports already handed out are not returned again.
        assertEquals(emptyList<String>(), bridge.getCrashes())
    }

    @Test
    fun linksAndTheLogGoToTheSystemsOpenerWhereJavaCannotOpenThem() {
        // headless here, so Java's Desktop cannot: xdg-open hands each to BROWSER (set by the build), a recording script
        val browser = File(System.getenv("BROWSER"))
        val opened = File(browser.parentFile, "opened.txt").apply { delete() }
        // The script appends its first argument to opened.txt, one line per open.
        browser.writeText("#!/bin/sh\necho \"\$1\" >> '${opened.path}'\n")
        browser.setExecutable(true)
        // Appending nothing creates the log file if it is missing, so there is a path to share.
        StandIns.real.logFile.appendText("")
        StandIns.real.openLink("http://127.0.0.1:1/support")
        StandIns.real.shareLog()
        // The opener runs as another process, so both lines are awaited.
        waitFor("both opened") { opened.isFile && opened.readLines().size == 2 }
        assertEquals(setOf("http://127.0.0.1:1/support", StandIns.real.logFile.path), opened.readLines().toSet())
    }

    @Test
    fun restartStartsTheSameProgramAgainAndLeaves() {
        val file = File(Files.createTempDirectory("restart").toFile(), "starts.txt")
        val java = File(System.getProperty("java.home"), "bin/java").path
        // the full class path, long as Maven's own (the JDK gives no arguments of such a command line)
        val first = ProcessBuilder(java, "-Dprobe=a b", "-cp", System.getProperty("surefire.test.class.path"),
            RestartProbe::class.java.name, file.path, "x y").start()
        first.inputStream.close()   // its output has no reader, as once Maven, its starter, is gone
        assertEquals(0, first.waitFor())
        waitFor("the second start") { file.isFile && file.readLines().size == 2 }
        // The first start's stdout has no reader and reports an error, while the restarted one
        // prints fine. The spaced property and arguments arrive unchanged both times.
        assertEquals(listOf("a b|${file.path}|x y|output broken", "a b|${file.path}|x y|output fine"), file.readLines())
    }
}

/** A program that restarts itself once through the desktop bridge; each start adds a line to the file it is given. */
object RestartProbe {
    @JvmStatic
    fun main(args: Array<String>) {
        val file = File(args[0])
        // The file is absent only on the first start, and only that start restarts, so the program
        // runs exactly twice.
        val first = !file.exists()
        // checkError returns true once a write to System.out has failed, as it does with the
        // reading end closed.
        val output = if (System.out.run { println("started"); checkError() }) "output broken" else "output fine"
        file.appendText((listOf(System.getProperty("probe")) + args + output).joinToString("|") + "\n")
        if (first) DesktopPlatformBridge(file.parentFile, null, listOf(RestartProbe::class.java.name) + args).restart()
    }
}
