/*
 * Connects the UI to a native tunnel process using newline-terminated, pipe-separated text lines.
 * On Windows, start binds a loopback TCP server. Each accepted client is greeted with "version",
 * and its lines go to handleMsg. On Android, outbound lines go through androidChannel and are
 * pulled by read(), while inbound lines arrive through write(). call and request send a random id
 * and keep the callback in requests; a matching "call" or "api" reply runs that callback and then
 * drops it. start must run before listenerPort or any message handling, since both depend on
 * lateinit fields.
 */
package tunnel

import api.ApiHelper
import app.UiState
import config.Server
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.ServerSocket
import io.ktor.network.sockets.aSocket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.network.sockets.toJavaAddress
import io.ktor.util.encodeBase64
import io.ktor.util.network.port
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.readUTF8Line
import io.ktor.utils.io.writeStringUtf8
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.withLock

class TunnelController {
    /**
     * Set only inside the coroutine launched by start, so reading it before the bind finishes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serverSocket: ServerSocket
    lateinit var eventListener: TunnelEventListener
    /**
     * This is a rendezvous channel: each Android broadcast coroutine stays suspended until read()
     * takes its line.
     */
    val androidChannel = Channel<String>()// used for android native apps only
    var sockets = CopyOnWriteArrayList<ByteWriteChannel>() // used for windows; accepted, closed and broadcast to from several threads
    val requests = ConcurrentHashMap<String, (Int, String) -> Unit>() // callers and socket threads both change it
    var isWindows = true

    fun start(listener: TunnelEventListener, isWindows: Boolean = true) {
        this.isWindows = isWindows
        eventListener = listener
        if (isWindows) {
            val selectorManager = SelectorManager(Dispatchers.IO)
            selectorManager.launch {
                // Port 0 lets the OS pick a free port; listenerPort reports which one it chose.
                serverSocket = aSocket(selectorManager).tcp().bind("127.0.0.1", 0)
                listen()
            }
        } else {
            eventListener.startAndroidNative()
        }
    }

    fun listenerPort(): Int = serverSocket.localAddress.toJavaAddress().port

    fun loadSetup(server: Server, onFinish: (Int, String) -> Unit) = call(
        60000, onFinish, "loadSetup", ApiHelper.apiJson.encodeToString(Server.serializer(), server)
    )

    fun tunnelUp(fd: String, onFinish: (Int, String) -> Unit) = call(60000, onFinish, "tunnelUp", fd)

    fun tunnelDown(onFinish: (Int, String) -> Unit) = call(10000, onFinish, "tunnelDown")

    /**
     * Blocks the calling thread until the next outbound message is available.
     */
    fun read(): String = runBlocking {
        return@runBlocking androidChannel.receive()
    }

    fun write(s: String) = handleMsg(s)

    fun simulateNativeCrash() = call(10000, { _, _ -> }, "crash")

    private fun listen() = GlobalScope.launch {
        println("Server is listening at ${serverSocket.localAddress}")
        eventListener.onStartedListener() // used for windows only
        while (true) {
            // Each client gets its own coroutine, so this loop keeps accepting while earlier
            // clients are still being served.
            val socket = serverSocket.accept()
            println("Accepted $socket")
            GlobalScope.launch {
                val receiveChannel = socket.openReadChannel()
                val sendChannel = socket.openWriteChannel(autoFlush = true)
                sockets.add(sendChannel)
                try {
                    // A reply of the form "version|x" stores x in UiState.goVersion.
                    sendChannel.writeStringUtf8("version\n")
                    while (true) {
                        // Lines are capped at 65537 characters. A null at end of stream ends the
                        // loop, and finally then takes the channel out of broadcasts.
                        handleMsg(receiveChannel.readUTF8Line(65537) ?: break)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    socket.close()
                    sockets.remove(sendChannel)
                }
            }
        }
    }

    private fun handleMsg(l: String) {
        // Only newline characters are trimmed, at both ends; spaces and carriage returns stay.
        val line = l.trim('\n')
        if (line.startsWith("statistic")) {
            // Needs four numeric fields after the tag; a missing or non-numeric one throws, which
            // on Windows ends that client's connection through the catch.
            val segments = line.split("|")
            eventListener.statistic(
                segments[1].toLong(),
                segments[2].toLong(),
                segments[3].toLong(),
                segments[4].toLong()
            )
        } else if (line.startsWith("event")) {
            val segments = line.split("|")
            // For example, "event|x|a|b" calls onEvent("x", [a, b]).
            UiState.onEvent(segments[1], segments.slice(2..<segments.size))
        } else if (line.startsWith("ready")) eventListener.ready()
        else if (line.startsWith("api")) {
            val segments = line.split("|")
            if (requests.containsKey(segments[1])) {
                // The reply format is id|code|body, and the body is passed on without decoding.
                // Removing the entry means each id is answered at most once; unknown ids are
                // ignored.
                requests[segments[1]]!!.invoke(segments[2].toInt(), segments[3]);requests.remove(segments[1])
            }
        } else if (line.startsWith("call")) {
            val segments = line.split("|")
            if (requests.containsKey(segments[1])) {
                requests[segments[1]]!!.invoke(segments[2].toInt(), segments[3]);requests.remove(segments[1])
            }
        } else if (line.startsWith("version")) {
            val segments = line.split("|")
            // A bare "version" line leaves goVersion unchanged.
            if (segments.size > 1) UiState.goVersion = segments[1]
        } else if (line.startsWith("connection")) {
            val segments = line.split("|")
            if (segments.size > 1) {
                // Fields 2 to 6 identify the connection; the reply repeats field 1 with the
                // resolved origin.
                val origin = UiState.platformBridge.getConnOrigin(segments[2], segments[3], segments[4], segments[5], segments[6])
                broadcast("connection|${segments[1]}|$origin")
            }
        } else if (line.startsWith("processUsage")) {
            val segments = line.split("|")
            val pack = segments[1]
            val up = segments[2].toLong()
            val down = segments[3].toLong()
            UiState.platformBridge.upsertUsage(pack, up, down)
        } else {
            println("controller: $line")
        }
    }

    fun call(timeout: Int, res: (Int, String) -> Unit, vararg req: String) {
        // With no connected client on Windows, the callback fires at once with 500 and an empty
        // body, and no id is registered.
        if (sockets.size == 0 && isWindows) {
            res.invoke(500, "");return
        }
        // Ids fall in 1..99999; if an id is already pending, its earlier callback is replaced.
        val id = Random.Default.nextInt(1, 100000)
        requests[id.toString()] = res
        // Base64 keeps any "|" or newline in an argument from breaking the line format, e.g.
        // "tunnelDown" becomes "dHVubmVsRG93bg==".
        val extra = req.map { it.encodeBase64() }
        broadcast("call|$id|$timeout|${extra.joinToString("|")}")
    }

    fun event(name: String, vararg req: String) = broadcast("event|$name|${req.joinToString("|")}")

    fun request(timeout: Int, server: Server, req: String, res: (Int, String) -> Unit) {
        if (sockets.size == 0 && isWindows) {
            res.invoke(500, "");return
        }
        val id = Random.Default.nextInt(1, 100000)
        requests[id.toString()] = res
        val js = ApiHelper.apiJson.encodeToString(Server.serializer(), server)
        // The server JSON and the request text are encoded separately, and the answer comes back
        // as "api|id|code|body".
        broadcast("api|$id|$timeout|${js.encodeBase64()}|${req.encodeBase64()}")
    }

    fun stop() = broadcast("stop")

    /**
     * Returns right away; the write happens in its own IO coroutine.
     */
    fun broadcast(s: String) = GlobalScope.launch(Dispatchers.IO) {
        if (isWindows) suspendedBroadcast(s)
        else androidChannel.send(s)
    }

    private suspend fun suspendedBroadcast(s: String) {
        // The shared mutex serializes writes, so lines from concurrent broadcasts are not
        // interleaved on one channel.
        ApiHelper.mutex.withLock {
            sockets.forEach {
                // Skips channels that have closed but have not yet been removed by their
                // connection's finally block.
                if (!it.isClosedForWrite) {
                    it.writeStringUtf8("$s\n")
                }
            }
        }
    }
}
