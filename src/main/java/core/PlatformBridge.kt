/*
 * Platform abstraction that core code calls to start and stop the VPN, reach the tunnel
 * controller, fetch device and crash data, store usage, and run UI actions such as picking images,
 * sharing logs and opening links. Its init method receives the BridgeCallback that goes with it.
 */
package core

import tunnel.TunnelController
import usage.DatabaseDao

interface PlatformBridge {
    fun init(callback: BridgeCallback)
    fun platform(): String
    fun name(): String
    fun getConnOrigin(ipProto: String, srcIp: String, srcPort: String, dstIp: String, dstPort: String): String
    fun connectToVpn(fromTile: Boolean)
    fun stopVpn()
    val controller: TunnelController
    fun deviceFingerprint(res: (String) -> Unit)
    fun getCrashes(): List<String>
    fun upsertUsage(packageName: String, upBytes: Long, downBytes: Long)
    fun db(): DatabaseDao

    fun pickImage(res: (String, String) -> Unit)
    fun shareLog()
    fun copyToClipboard(content: String)
    fun openLink(link: String)
    fun restart()

    /**
     * Fills the given buffer and returns an Int count.
     */
    fun readConfigFile(buff: ByteArray): Int
}
