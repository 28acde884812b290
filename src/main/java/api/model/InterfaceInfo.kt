/*
 * Serializable network interface settings; every field starts at zero or empty until set or
 * decoded.
 */
package api.model

import kotlinx.serialization.Serializable

@Serializable
class InterfaceInfo {
    var Mtu = 0
    var Cidr4 = ""
    var Cidr6 = ""
    var Gateway = ""
    var Dns = ""
}
