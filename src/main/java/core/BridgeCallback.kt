/*
 * Receiver for connection state changes, traffic statistics, error messages, named events and an
 * Android activity-start signal.
 */
package core

import tunnel.ConnectionState

interface BridgeCallback {
    fun onStateChange(state: ConnectionState)
    fun statistic(up: Long, down: Long, totalUp: Long, totalDown: Long)
    fun error(err: String)
    fun onEvent(event: String, content: List<String>)
    fun androidActivityStarted()
}
