/*
 * Keeps app settings in the multiSettings store. Most properties read the store on each access and
 * write straight back from their setters. List values such as servers, bridges and exits are
 * stored as JSON strings and decoded with json on every read. Servers are stored as an id list
 * under "servers-list", with each server's JSON kept under "server-<id>". Session and info cache
 * their last value in a private field, but they reload it from the store whenever a stored string
 * exists. getSelectedServer picks either the fastest server from ApiHelper or the stored
 * selection, then copies the blockAds, blockIrAds, directIr and session token settings onto it
 * before handing it to the listener.
 */
package config

import api.ApiHelper
import api.model.Info
import api.model.Session
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import tunnel.ConnectionState

object Config {

    /**
     * Goes through the info getter, so each check decodes the stored info JSON again.
     */
    val isDebug: Boolean
        get() = info.debug

    var vpnState: ConnectionState = ConnectionState.Disconnected

    enum class Theme {
        System, Dark, Light
    }

    /**
     * Read once from the stored ordinal, which must be 0, 1 or 2, or the array lookup throws; the
     * setter writes only on an actual change.
     */
    var theme: Theme = Theme.values()[multiSettings.getInt("theme", 0)]
        set(value) {
            if (field != value) {
                field = value
                multiSettings.putInt("theme", value.ordinal)
            }
        }

    fun getString(name: String, def: String) = multiSettings.getString(name, def)

    /**
     * Writes every entry only when the incoming version is higher than the stored one. For
     * example, incoming "5" against a stored 4 writes all keys and returns true, while "4" writes
     * nothing and returns false. A missing or non-numeric version throws.
     */
    fun saveRemoteConfig(config: HashMap<String, String>): Boolean {
        return if (Integer.parseInt(config["version"]!!) > multiSettings.getInt("version", 0)) {
            config.forEach {
                multiSettings.putString(it.key, it.value)
            }
            true
        } else false
    }

    /**
     * The result comes through the listener; on the fastest path it fires when ApiHelper calls
     * back, passing null if no server was found.
     */
    fun getSelectedServer(listener: (Server?) -> Unit) {
        if (fastestServer) {
            ApiHelper.findFastestServer(true, info.tier) { server ->
                if (server != null) {
                    server.blockAds = blockAds
                    server.blockIrAds = blockIrAds
                    // proxyIr is set to the inverse of directIr, on both paths.
                    server.proxyIr = !directIr
                    server.ioServerConfig.token = session.token
                    listener(server)
                } else listener(null)
            }
        } else {
            val server = selectedServer

            server.blockAds = blockAds
            server.blockIrAds = blockIrAds
            server.proxyIr = !directIr
            server.ioServerConfig.token = session.token

            listener(server)
        }
    }


    /**
     * Ids whose stored entry is missing or empty are dropped, so the list can be shorter than the
     * id list.
     */
    val servers: List<Server>
        get() = json.decodeFromString<List<String>>(
            multiSettings.getString("servers-list", "[]")
        ).mapNotNull { id ->
            val content = multiSettings.getString("server-$id", "")
            if (content != "")
                json.decodeFromString<Server>(content)
            else null
        }

    val signatures: List<String>
        get() = json.decodeFromString(multiSettings.getString("signatures", "[]"))

    val bridges: List<String>
        get() = json.decodeFromString<List<String>>(multiSettings.getString("bridges", "[]"))

    val middles: List<String>
        get() = json.decodeFromString<List<String>>(multiSettings.getString("middles", "[]"))

    val referralText: String
        get() = multiSettings.getString("referralText", "")

    val referralEnabled: Boolean
        get() = multiSettings.getBoolean("referralEnabled", false)

    val exits: List<String>
        get() = json.decodeFromString<List<String>>(multiSettings.getString("exits", "[]"))

    var selectedServerId: String
        get() = multiSettings.getString("selectedServerId", "")
        set(value) = multiSettings.putString("selectedServerId", value)

    var fastestServer: Boolean
        get() = multiSettings.getBoolean("fastestServer", true)
        set(value) = multiSettings.putBoolean("fastestServer", value)

    var freeServer: Boolean
        get() = multiSettings.getBoolean("freeServer", false)
        set(value) = multiSettings.putBoolean("freeServer", value)

    var forceReload: Boolean
        get() = multiSettings.getBoolean("forceReload", false)
        set(value) = multiSettings.putBoolean("forceReload", value)

    var warpAccount: String
        get() = multiSettings.getString("warpAccount", "{}")
        set(value) = multiSettings.putString("warpAccount", value)

    /**
     * Falls back to the first stored server, then to a default Server() when none exist; each
     * mention of servers decodes the list again.
     */
    val selectedServer: Server
        get() {
            return servers.find { it.id == selectedServerId }
                ?: if (servers.isNotEmpty())
                    servers[0]
                else Server()
        }

    /**
     * Returned as is when nothing is stored under "session"; it starts as Session(0).
     */
    private var sessionValue = Session(0)
    var session: Session
        get() {
            val session = multiSettings.getString("session", "")
            if (session != "") sessionValue = json.decodeFromString(session)
            return sessionValue
        }
        set(value) {
            // Skips the write when the value equals the cache, which the getter keeps in step with
            // storage.
            if (sessionValue != value) {
                sessionValue = value
                multiSettings.putString("session", json.encodeToString(value))
            }
        }

    private var infoValue = Info()
    var info: Info
        get() {
            val storedInfo = multiSettings.getString("info", "")
            if (storedInfo != "") infoValue = json.decodeFromString(storedInfo)
            return infoValue
        }
        set(value) {
            // Same rule as session: storage is written only when the value differs from the cached
            // info.
            if (infoValue != value) {
                infoValue = value
                multiSettings.putString("info", json.encodeToString(value))
            }
        }

    /**
     * Defaults to true when unset, unlike blockIrAds, which defaults to false.
     */
    var blockAds: Boolean
        get() = multiSettings.getBoolean("blockAds", true)
        set(value) {
            multiSettings.putBoolean("blockAds", value)
        }

    var blockIrAds: Boolean
        get() = multiSettings.getBoolean("blockIrAds", false)
        set(value) = multiSettings.putBoolean("blockIrAds", value)

    var directIr: Boolean
        get() = multiSettings.getBoolean("directIr", true)
        set(value) = multiSettings.putBoolean("directIr", value)

    var client: Boolean
        get() = multiSettings.getBoolean("client", false)
        set(value) = multiSettings.putBoolean("client", value)
}
