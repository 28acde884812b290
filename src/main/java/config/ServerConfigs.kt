package config

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

// Parts of the server JSON that the tunnel core reads; Server.init and Config.getSelectedServer fill them.

@Serializable
class IoServerConfig {
    @EncodeDefault var token: String = ""
    @EncodeDefault var signatures: List<String> = emptyList()
}

@Serializable
class TorServerConfig {
    @EncodeDefault var bridges: List<String> = emptyList()
    @EncodeDefault var middles: List<String> = emptyList()
    @EncodeDefault var exits: List<String> = emptyList()
}

@Serializable
class WarpConfig {
    @EncodeDefault var preferLocalAccount: Boolean = false
    @EncodeDefault var warpAccount: WarpAccount = WarpAccount()
}

/** The account that the core's "warpSignup" call answers, kept as the setting "warpAccount". */
@Serializable
class WarpAccount {
    @EncodeDefault var Id: String = ""
    @EncodeDefault var Token: String = ""
    @EncodeDefault var PrivateKey: String = ""
    @EncodeDefault var PeerPublicKey: String = ""
    @EncodeDefault var Endpoint: String = ""
    @EncodeDefault var V4: String = ""
    @EncodeDefault var V6: String = ""
}

@Serializable
class XrayConfig {
    @EncodeDefault var Fragment: Fragment = Fragment()
    @EncodeDefault var Mux: Mux = Mux()
}
