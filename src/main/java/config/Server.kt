/*
 * Holds one server's settings as a serializable record whose JSON keys are the property names or
 * their SerialName, with every field written out even at its default value. The init block then
 * overwrites parts of the record with values from Config, multiSettings and Constants, so the
 * stored version, signatures and client flag never survive loading.
 */
package config

import api.ApiHelper
import core.Constants
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Server {
    @EncodeDefault @SerialName("Id") var id: String = ""
    @EncodeDefault val name: String = ""
    @EncodeDefault val country: String = ""
    @EncodeDefault @SerialName("IoServerConfig") var ioServerConfig: IoServerConfig = IoServerConfig()
    @EncodeDefault var TorServerConfig: TorServerConfig = TorServerConfig()
    @EncodeDefault var WarpConfig: WarpConfig = WarpConfig()
    @EncodeDefault var XrayConfig: XrayConfig = XrayConfig()
    @EncodeDefault var DataDir: String = ""
    @EncodeDefault var UseTor: Boolean = false
    @EncodeDefault @SerialName("Hidden") var hidden: Boolean = false
    @EncodeDefault @SerialName("ApiUse") var apiUse: Boolean = true
    @EncodeDefault var UseWarp: Boolean = false
    @EncodeDefault var UseXray: Boolean = false
    @EncodeDefault var Client: Boolean = false
    @EncodeDefault var Ttfb: Int = 20
    @EncodeDefault @SerialName("Tier") var tier: Int = 0
    @EncodeDefault @SerialName("ShowPing") var showPing: Boolean = true
    @EncodeDefault var CoolDown: Int = 55
    @EncodeDefault var ClientVersion: Int = 1
    @EncodeDefault var QuicConfig: String = ""
    @EncodeDefault var CacheDns: Boolean = false
    @EncodeDefault var UseCachedSetup: Boolean = false
    @EncodeDefault @SerialName("BlockAds") var blockAds: Boolean = true
    @EncodeDefault @SerialName("BlockIrAds") var blockIrAds: Boolean = false
    @EncodeDefault @SerialName("ProxyIr") var proxyIr: Boolean = true
    @EncodeDefault var PingInterval: Int = 0
    @EncodeDefault var DownloadInterval: Int = 0
    @EncodeDefault var PingType: Int = 1
    @EncodeDefault var PingUrl: String = ""
    @EncodeDefault var DownloadTestUrl: String = ""
    @EncodeDefault var InterfaceType: String = ""
    @EncodeDefault @SerialName("Tags") var tags: List<String> = emptyList()

    // Runs after both plain construction and deserialization: local settings override the stored ones.
    init {
        // Tor takes priority: if both UseTor and UseWarp are set, only this branch runs and the
        // Warp account stays as stored.
        if (UseTor) {
            TorServerConfig.bridges = Config.bridges
            TorServerConfig.middles = Config.middles
            TorServerConfig.exits = Config.exits
        } else if (UseWarp) {
            // "{}" is the fallback when no account is saved, so the comparison below means a saved
            // account exists.
            val ac = multiSettings.getString("warpAccount","{}")
            if (WarpConfig.preferLocalAccount && ac != "{}")
                // A malformed saved string makes decodeFromString throw, which fails construction
                // of the whole Server.
                WarpConfig.warpAccount = ApiHelper.apiJson.decodeFromString(WarpAccount.serializer(),ac)
        }
        ClientVersion = Constants.Version
        ioServerConfig.signatures = Config.signatures
        Client = Config.client
        // In client mode any stored InterfaceType is replaced by "socks"; otherwise the stored
        // value is kept.
        if (Client) InterfaceType = "socks"
    }
}
