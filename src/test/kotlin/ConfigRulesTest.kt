/*
 * Checks Config's storage rules without any UI. It covers which remote config versions are kept,
 * how the server list is built from stored settings and local defaults, and what fields the
 * selected server carries. It also checks that multiSettings writes encrypted values into
 * java.util.prefs and rejects plain ones. Several assertions call multiSettings.clearCache()
 * first, so they read what was persisted rather than what is cached.
 */
import api.model.Session
import config.Config
import config.Server
import config.multiSettings
import java.util.prefs.Preferences
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ConfigRulesTest {
    @Before
    fun setUp() { StandIns.reset() }

    @Test
    fun remoteConfigIsStoredOnlyWhenItsVersionIsHigher() {
        // saveRemoteConfig returns true only when it stored the map. Here version 3 beats the
        // default 0.
        assertTrue(Config.saveRemoteConfig(hashMapOf("version" to "3", "referralText" to "a", "telegram" to "t")))
        assertEquals(3, multiSettings.getInt("version", 0))
        assertEquals("a", Config.referralText)
        assertEquals("t", Config.getString("telegram", ""))

        // An equal version and a lower one are both refused. Nothing from either map, including
        // the new "support" key, is stored.
        assertFalse(Config.saveRemoteConfig(hashMapOf("version" to "3", "referralText" to "b", "support" to "s")))
        assertFalse(Config.saveRemoteConfig(hashMapOf("version" to "2", "referralText" to "c")))
        multiSettings.clearCache()
        assertEquals(3, multiSettings.getInt("version", 0))
        assertEquals("a", Config.referralText)
        assertEquals("", Config.getString("support", ""))

        assertTrue(Config.saveRemoteConfig(hashMapOf("version" to "4", "referralText" to "d")))
        assertEquals("d", Config.referralText)
        assertEquals(4, multiSettings.getInt("version", 0))
    }

    @Test
    fun serversTakeLocalSettingsAndSelectedServerTheUserToggles() {
        multiSettings.putString("signatures", """["sig1"]""")
        multiSettings.putString("bridges", """["br"]""")
        multiSettings.putString("middles", """["mi"]""")
        multiSettings.putString("exits", """["ex"]""")
        multiSettings.putString("warpAccount", """{"Id":"local","Token":"lt"}""")
        Config.client = true
        // "9" has no stored server-9 entry and drops out. The rest keep the list's order: 2, 1, 3.
        multiSettings.putString("servers-list", """["2","9","1","3"]""")
        multiSettings.putString("server-1", """{"Id":"1","UseTor":true,"ClientVersion":7,"InterfaceType":"tun"}""")
        multiSettings.putString("server-2", """{"Id":"2","UseWarp":true,"WarpConfig":{"preferLocalAccount":true,"warpAccount":{"Id":"remote"}}}""")
        multiSettings.putString("server-3", """{"Id":"3","UseWarp":true,"WarpConfig":{"warpAccount":{"Id":"remote"}}}""")

        val servers = Config.servers
        assertEquals(listOf("2", "1", "3"), servers.map { it.id })
        servers.forEach {
            // Every server gets ClientVersion 234 and the local signatures, even server 1 which
            // stored 7. Client mode also forces "socks" over the stored "tun".
            assertEquals(234, it.ClientVersion)
            assertEquals(listOf("sig1"), it.ioServerConfig.signatures)
            assertTrue(it.Client)
            assertEquals("socks", it.InterfaceType)
        }
        // Destructured by position: server 2 is the warp one that prefers the local account, 1 is
        // Tor, and 3 is the warp one without the flag.
        val (warp, tor, remote) = servers
        assertEquals(listOf("br"), tor.TorServerConfig.bridges)
        assertEquals(listOf("mi"), tor.TorServerConfig.middles)
        assertEquals(listOf("ex"), tor.TorServerConfig.exits)
        // With preferLocalAccount the stored local warpAccount replaces the remote one. Server 3,
        // lacking the flag, keeps "remote".
        assertEquals("local", warp.WarpConfig.warpAccount.Id)
        assertEquals("lt", warp.WarpConfig.warpAccount.Token)
        assertEquals("remote", remote.WarpConfig.warpAccount.Id)
        // The local bridges go only to the Tor server's config.
        assertEquals(emptyList<String>(), warp.TorServerConfig.bridges)

        // a server stored without client mode keeps its interface type
        Config.client = false
        // Index 1 is server "1", whose stored "tun" now survives.
        assertEquals("tun", Config.servers[1].InterfaceType)

        Config.fastestServer = false
        Config.selectedServerId = "1"
        Config.blockAds = false
        Config.blockIrAds = true
        Config.directIr = false
        Config.session = Session(7).apply { token = "tok-7" }
        var picked: Server? = null
        // getSelectedServer hands its result to the callback rather than returning it.
        Config.getSelectedServer { picked = it }
        assertNotNull(picked)
        val js = Json.parseToJsonElement(config.json.encodeToString(Server.serializer(), picked!!)).jsonObject
        assertEquals("1", js["Id"]!!.jsonPrimitive.content)
        assertEquals("false", js["BlockAds"]!!.jsonPrimitive.content)
        assertEquals("true", js["BlockIrAds"]!!.jsonPrimitive.content)
        // ProxyIr is the inverse of directIr: directIr false gives ProxyIr true.
        assertEquals("true", js["ProxyIr"]!!.jsonPrimitive.content)
        // The session token is copied into the server's IoServerConfig.
        assertEquals("tok-7", js["IoServerConfig"]!!.jsonObject["token"]!!.jsonPrimitive.content)

        Config.directIr = true
        Config.blockAds = true
        // No server has id "none", and the pick that follows is server 2, the first of the list.
        Config.selectedServerId = "none"
        Config.getSelectedServer { picked = it }
        assertEquals("2", picked!!.id)
        // directIr now true gives proxyIr false, and blockAds follows its new value.
        assertFalse(picked!!.proxyIr)
        assertTrue(picked!!.blockAds)
    }

    @Test
    fun settingsAreEncryptedAndSurviveACacheClear() {
        multiSettings.putString("note", "plain-secret-text")
        multiSettings.putInt("count", 42)
        multiSettings.putBoolean("flag", true)
        Config.session = Session(11).apply { token = "session-token" }
        multiSettings.clearCache()

        assertEquals("plain-secret-text", multiSettings.getString("note", ""))
        assertEquals(42, multiSettings.getInt("count", 0))
        assertTrue(multiSettings.getBoolean("flag", false))
        assertEquals("session-token", Config.session.token)

        // The raw Preferences entries must exist under the same key names, yet none may hold the
        // plain text or the plain numbers and booleans.
        val prefs = Preferences.userRoot()
        for (key in listOf("note", "count", "flag", "session")) {
            val raw = prefs.get(key, null)
            assertNotNull(key, raw)
            assertFalse(raw!!.contains("plain-secret-text") || raw == "42" || raw == "true" || raw.contains("session-token"))
        }

        // Values written without encryption are read as absent: the stored "42" yields the default
        // 5.
        prefs.put("note", "not encrypted")
        prefs.put("count", "42")
        multiSettings.clearCache()
        assertEquals("default", multiSettings.getString("note", "default"))
        assertEquals(5, multiSettings.getInt("count", 5))
    }
}
