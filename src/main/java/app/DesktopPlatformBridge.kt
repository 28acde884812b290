package app

import config.Config
import config.multiSettings
import core.BridgeCallback
import core.PlatformBridge
import java.awt.Desktop
import java.awt.FileDialog
import java.awt.Frame
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.io.File
import java.lang.management.ManagementFactory
import java.net.InetAddress
import java.net.URI
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import tunnel.ConnectionState
import tunnel.TunnelController
import tunnel.TunnelEventListener
import usage.DatabaseDao
import usage.DesktopDatabaseDao

/**
 * The desktop side of the app: runs the tunnel core as a child process that connects back to
 * TunnelController's socket, and answers the platform calls with what this machine has.
 * The core's command line comes from the system property "core.command" or the environment
 * variable CORE_COMMAND; the listener port is appended as "--port N".
 * [program] is the main class and its arguments, which restart() starts again.
 */
class DesktopPlatformBridge(
    val home: File,
    private val configFile: File?,
    private val program: List<String> = emptyList()
) : PlatformBridge, TunnelEventListener {
    override val controller = TunnelController()
    private lateinit var callback: BridgeCallback
    private val coreReady = CountDownLatch(1)
    private var core: Process? = null
    private val dao by lazy { DesktopDatabaseDao(File(home, "usage.db")) }
    val crashDir = File(home, "crashes")
    val logFile = File(home, "app.log")

    private val coreCommand: String?
        get() = System.getProperty("core.command") ?: System.getenv("CORE_COMMAND")

    override fun init(callback: BridgeCallback) {
        this.callback = callback
        if (core != null) return
        controller.start(this, true)
        // The first requests of the app go out right after init, so wait for the core's "ready".
        if (coreCommand != null) coreReady.await(10, TimeUnit.SECONDS)
    }

    override fun onStartedListener() {
        val command = coreCommand ?: return println("no core command set (core.command / CORE_COMMAND)")
        core = ProcessBuilder(command.split(" ").filter { it.isNotEmpty() } + listOf("--port", controller.listenerPort().toString()))
            .inheritIO().start()
    }

    override fun startAndroidNative() {}

    override fun ready() = coreReady.countDown()

    override fun statistic(up: Long, down: Long, totalUp: Long, totalDown: Long) =
        callback.statistic(up, down, totalUp, totalDown)

    /** Stops the core and waits a little for it to leave. */
    fun stopCore() {
        runBlocking { controller.stop().join() }
        core?.waitFor(2, TimeUnit.SECONDS)
        core?.destroy()
    }

    override fun platform() = "windows"

    override fun name(): String = InetAddress.getLocalHost().hostName

    /** Finds the process that owns the local end (srcIp:srcPort) through /proc. */
    override fun getConnOrigin(ipProto: String, srcIp: String, srcPort: String, dstIp: String, dstPort: String): String {
        val kind = if (ipProto.contains("udp", true) || ipProto == "17") "udp" else "tcp"
        val port = srcPort.toIntOrNull() ?: return ""
        val inode = listOf(kind, kind + "6").flatMap { File("/proc/net/$it").takeIf(File::canRead)?.readLines()?.drop(1) ?: emptyList() }
            .map { it.trim().split(Regex("\\s+")) }
            .firstOrNull { it.size > 9 && it[1].substringAfter(':').toInt(16) == port }?.get(9) ?: return ""
        val owner = File("/proc").listFiles { f -> f.name.all(Char::isDigit) }?.firstOrNull { p ->
            File(p, "fd").listFiles()?.any { runCatching { java.nio.file.Files.readSymbolicLink(it.toPath()).toString() == "socket:[$inode]" }.getOrDefault(false) } == true
        } ?: return ""
        return runCatching { File(owner, "comm").readText().trim() }.getOrDefault("")
    }

    private fun setState(state: ConnectionState) {
        Config.vpnState = state
        callback.onStateChange(state)
    }

    private fun fail(message: String) {
        callback.error(message.ifEmpty { "خطا در اتصال به سرور" })
        setState(ConnectionState.Disconnected)
    }

    override fun connectToVpn(fromTile: Boolean) {
        setState(ConnectionState.Connecting)
        Config.getSelectedServer { server ->
            if (server == null) return@getSelectedServer fail("خطا در اتصال به سرور")
            controller.loadSetup(server) { code, setup ->
                if (code != 200) return@loadSetup fail(setup)
                controller.tunnelUp("") { upCode, res ->
                    if (upCode == 200) setState(ConnectionState.Connected) else fail(res)
                }
            }
        }
    }

    override fun stopVpn() {
        setState(ConnectionState.Disconnecting)
        controller.tunnelDown { _, _ -> setState(ConnectionState.Disconnected) }
    }

    override fun deviceFingerprint(res: (String) -> Unit) {
        var id = multiSettings.getString("deviceId", "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            multiSettings.putString("deviceId", id)
        }
        res(id)
    }

    /** Crash reports written by the uncaught-exception handler in main; read once, then removed. */
    override fun getCrashes(): List<String> {
        val files = crashDir.listFiles()?.sortedBy { it.name } ?: return emptyList()
        return files.map { it.readText().also { _ -> it.delete() } }
    }

    fun saveCrash(e: Throwable) {
        crashDir.mkdirs()
        File(crashDir, "crash-${System.currentTimeMillis()}.txt").writeText(e.stackTraceToString())
    }

    override fun upsertUsage(packageName: String, upBytes: Long, downBytes: Long) = dao.add(packageName, upBytes, downBytes)

    override fun db(): DatabaseDao = dao

    override fun pickImage(res: (String, String) -> Unit) {
        val dialog = FileDialog(null as Frame?, "", FileDialog.LOAD)
        dialog.isVisible = true
        val file = dialog.files.firstOrNull() ?: return
        res(file.name, Base64.getEncoder().encodeToString(file.readBytes()))
    }

    /**
     * Java's Desktop where it supports [action] and the launch works (with only GTK 2, OPEN is supported but fails),
     * else the system's opener (xdg-open, which honours BROWSER).
     */
    private fun open(action: Desktop.Action, target: String, desktop: (Desktop) -> Unit) {
        val done = Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action) &&
            runCatching { desktop(Desktop.getDesktop()) }.isSuccess
        if (!done) ProcessBuilder("xdg-open", target).inheritIO().start()
    }

    override fun shareLog() = open(Desktop.Action.OPEN, logFile.path) { it.open(logFile) }

    override fun copyToClipboard(content: String) =
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(content), null)

    override fun openLink(link: String) = open(Desktop.Action.BROWSE, link) { it.browse(URI(link)) }

    /**
     * Starts this program again (same JVM, JVM options, class path, main class and arguments), then leaves.
     * Its output reaches the log alone: this process's own output (a pipe of Maven's, say) has no reader once
     * this process and its starter are gone, and the core, which inherits it, would fail on every write there.
     */
    override fun restart() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val again = ProcessBuilder(listOf(java) + ManagementFactory.getRuntimeMXBean().inputArguments +
            listOf("-cp", System.getProperty("java.class.path")) + program)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
        stopCore()
        again.start()
        exitProcess(0)
    }

    /** Offers the config file named on the command line once; a file already imported reads as none. */
    override fun readConfigFile(buff: ByteArray): Int {
        val file = configFile?.takeIf { it.isFile } ?: return 0
        val bytes = file.readBytes()
        val hash = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        if (multiSettings.getString("importedConfigFile", "") == hash) return 0
        multiSettings.putString("importedConfigFile", hash)
        val n = minOf(bytes.size, buff.size)
        bytes.copyInto(buff, 0, 0, n)
        return n
    }
}
