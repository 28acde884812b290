package app

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.lang.invoke.MethodHandles

/** Copies everything the app prints into its log file as well. */
private fun tee(to: PrintStream, log: OutputStream) = PrintStream(object : OutputStream() {
    override fun write(b: Int) { to.write(b); log.write(b) }
    override fun write(b: ByteArray, off: Int, len: Int) { to.write(b, off, len); log.write(b, off, len); log.flush() }
}, true)

/**
 * Desktop start. The app keeps its files under the folder named by the system property "app.home"
 * (default ~/.vpn-client); an encrypted config file may be named as the first argument.
 */
fun main(args: Array<String>) {
    val home = File(System.getProperty("app.home") ?: (System.getProperty("user.home") + "/.vpn-client")).apply { mkdirs() }
    val self = MethodHandles.lookup().lookupClass().name
    val bridge = DesktopPlatformBridge(home, args.firstOrNull()?.let(::File), listOf(self) + args)
    val log = FileOutputStream(bridge.logFile, true)
    System.setOut(tee(System.out, log))
    System.setErr(tee(System.err, log))
    Thread.setDefaultUncaughtExceptionHandler { _, e ->
        e.printStackTrace()
        bridge.saveCrash(e)
    }
    UiState.platformBridge = bridge
    application {
        Window(
            onCloseRequest = { bridge.stopCore(); exitApplication() },
            title = "VPN",
            state = rememberWindowState(width = 420.dp, height = 820.dp)
        ) { App() }
    }
}
