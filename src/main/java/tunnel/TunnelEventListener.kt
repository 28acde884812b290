package tunnel

/** What TunnelController tells the platform about the tunnel core. */
interface TunnelEventListener {
    /** The listener socket is bound (socket mode); the core may now be started on listenerPort(). */
    fun onStartedListener()

    /** Non-socket mode: the platform starts its in-process core. */
    fun startAndroidNative()

    /** The core sent "ready" and takes calls. */
    fun ready()

    fun statistic(up: Long, down: Long, totalUp: Long, totalDown: Long)
}
