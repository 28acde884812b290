package config

import api.ApiHelper
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
class Server {
    @EncodeDefault var Id: String = ""
    @EncodeDefault val name: String = ""
    @EncodeDefault val country: String = ""
    @EncodeDefault var IoServerConfig: IoServerConfig = IoServerConfig()
    @EncodeDefault var TorServerConfig: TorServerConfig = TorServerConfig()
    @EncodeDefault var WarpConfig: WarpConfig = WarpConfig()
    @EncodeDefault var XrayConfig: XrayConfig = XrayConfig()
    @EncodeDefault var DataDir: String = ""
    @EncodeDefault var UseTor: Boolean = false
    @EncodeDefault var Hidden: Boolean = false
    @EncodeDefault var ApiUse: Boolean = true
    @EncodeDefault var UseWarp: Boolean = false
    @EncodeDefault var UseXray: Boolean = false
    @EncodeDefault var Client: Boolean = false
    @EncodeDefault var Ttfb: Int = 20
    @EncodeDefault var Tier: Int = 0
    @EncodeDefault var ShowPing: Boolean = true
    @EncodeDefault var CoolDown: Int = 55
    @EncodeDefault var ClientVersion: Int = 1
    @EncodeDefault var QuicConfig: String = ""
    @EncodeDefault var CacheDns: Boolean = false
    @EncodeDefault var UseCachedSetup: Boolean = false
    @EncodeDefault var BlockAds: Boolean = true
    @EncodeDefault var BlockIrAds: Boolean = false
    @EncodeDefault var ProxyIr: Boolean = true
    @EncodeDefault var PingInterval: Int = 0
    @EncodeDefault var DownloadInterval: Int = 0
    @EncodeDefault var PingType: Int = 1
    @EncodeDefault var PingUrl: String = ""
    @EncodeDefault var DownloadTestUrl: String = ""
    @EncodeDefault var InterfaceType: String = ""
    @EncodeDefault var Tags: List<String> = emptyList()

    // Runs after both plain construction and deserialization: local settings override the stored ones.
    init {
        // Tor takes precedence: when both UseTor and UseWarp are set, the Warp account is left
        // untouched.
        if (UseTor) {
            TorServerConfig.bridges = Config.bridges
            TorServerConfig.middles = Config.middles
            TorServerConfig.exits = Config.exits
        } else if (UseWarp) {
            val ac = multiSettings.getString("warpAccount","{}")
            // The saved account replaces the stored one only when preferLocalAccount is set and a
            // setting exists; "{}" is the default returned when none was saved.
            if (WarpConfig.preferLocalAccount && ac != "{}")
                WarpConfig.warpAccount = ApiHelper.apiJson.decodeFromString(WarpAccount.serializer(),ac)
        }
        // Overwrites whatever version was stored, so every loaded server reports this client's
        // version.
        ClientVersion = 234
        IoServerConfig.signatures = Config.signatures
        Client = Config.client
        // In client mode the stored InterfaceType is replaced with "socks"; otherwise it is kept.
        if (Client) InterfaceType = "socks"
    }
}
