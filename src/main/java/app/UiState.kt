/*
 * Holds the app's shared Compose state as a singleton and acts as the BridgeCallback through which
 * the platform bridge reports traffic, connection state, errors and events. Init must run inside
 * composition first. It swaps in a composition-bound coroutine scope, registers this object with
 * platformBridge, builds the MutableState holders from Config, and then keeps Config in step
 * through keyed LaunchedEffects. Callbacks and reload post their state changes onto scope, and
 * code that can run before Init checks whether the lateinit holders exist and otherwise uses
 * Config. loadConfigFile decrypts a packed settings blob and merges it into Config when its
 * version is newer.
 */
package app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import api.ApiHelper
import api.model.Info
import api.model.Session
import api.model.User

import config.Config
import config.Server
import config.multiSettings

import core.BridgeCallback
import core.PlatformBridge

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import tunnel.ConnectionState

// مدیریت وضعیت مشترک
// تمام متغیرهای صفحات
object UiState : BridgeCallback {
    const val welcomeText = "welcome to io vpn."
    var goVersion by mutableStateOf("")
    var user by mutableStateOf(User(0, ""))
    /**
     * The scope starts on the Default dispatcher so callbacks that arrive before Init can still
     * launch, and Init replaces it with the composition's scope.
     */
    var scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * These holders exist only after Init runs, so code outside Init that may run earlier checks
     * isInitialized first.
     */
    lateinit var theme: MutableState<Config.Theme>
    lateinit var fastestServerSelected: MutableState<Boolean>
    lateinit var freeServerSelected: MutableState<Boolean>
    lateinit var selectedServer: MutableState<Server>
    lateinit var session: MutableState<Session>
    lateinit var info: MutableState<Info>
    var snack by mutableStateOf("")
    var snackError by mutableStateOf("")
    var upSpeed by mutableLongStateOf(0)
    var downSpeed by mutableLongStateOf(0)
    var totalUp by mutableLongStateOf(0)
    var totalDown by mutableLongStateOf(0)
    var updateDialogClosed by mutableStateOf(false)
    var connectionState by mutableStateOf(ConnectionState.Disconnected)
    lateinit var platformBridge: PlatformBridge

    @Composable
    fun Init() {
        scope = rememberCoroutineScope()
        // This runs once each time the composable enters composition, and the bridge is
        // initialised before the file read because loadConfigFile reads through platformBridge.
        LaunchedEffect(Unit) {
            platformBridge.init(this@UiState)
            connectionState = Config.vpnState
            loadConfigFile()
        }
        theme = remember { mutableStateOf(Config.theme) }
        fastestServerSelected = remember { mutableStateOf(Config.fastestServer) }
        freeServerSelected = remember { mutableStateOf(Config.freeServer) }
        selectedServer = remember { mutableStateOf(Config.selectedServer) }
        session = remember { mutableStateOf(Config.session) }
        info = remember { mutableStateOf(Config.info) }

        // Each keyed effect runs once at start and again whenever its value changes, writing that
        // value back to Config.
        LaunchedEffect(theme.value) {
            Config.theme = theme.value
        }
        LaunchedEffect(fastestServerSelected.value) {
            Config.fastestServer = fastestServerSelected.value
        }
        LaunchedEffect(freeServerSelected.value) {
            Config.freeServer = freeServerSelected.value
        }
        LaunchedEffect(selectedServer.value) {
            // Only the server id is stored back, not the whole Server.
            Config.selectedServerId = selectedServer.value.id
        }
        LaunchedEffect(session.value) {
            Config.session = session.value
        }
        LaunchedEffect(info.value) {
            Config.info = info.value
        }
    }

    fun reload() {
        // Session is compared only by id and info by full equality, and these writes run later on
        // scope while the lines after launch run at once.
        scope.launch {
            if (::session.isInitialized) {
                if (Config.session.id != session.value.id) session.value = Config.session
            }
            if (::info.isInitialized) {
                if (Config.info != info.value) info.value = Config.info
            }
        }
        checkKick(Config.info)
        ApiHelper.fastestServer = null
        ApiHelper.bestApiServer = null

    }

    fun checkKick(info: Info) {
        scope.launch {
            if (info.kicked && ::session.isInitialized) {
                // A kicked user with a real session (id above 0) is logged out by replacing it
                // with Session(0), and an id of 0 is left as it is.
                if (session.value.id > 0) session.value = Session(0)
            }
        }
    }

    val token: String get() {
        // Before Init the token is read straight from Config.
        return if (::session.isInitialized) session.value.token
        else Config.session.token
    }

    override fun statistic(up: Long, down: Long, totalUp: Long, totalDown: Long) {

        scope.launch {
            UiState.upSpeed = up
            UiState.downSpeed = down
            UiState.totalUp = totalUp
            UiState.totalDown = totalDown
        }
    }

    override fun error(err: String) {
        snackError = err

    }

    override fun onStateChange(state: ConnectionState) {
        connectionState = state
    }

    override fun onEvent(event: String, content: List<String>) {
        when(event){
            "info" -> {
                // content[0] holds the Info JSON, and before Init it is written to Config so that
                // Init picks it up.
                if (::info.isInitialized) info.value =
                    ApiHelper.apiJson.decodeFromString(content[0])
                else Config.info = ApiHelper.apiJson.decodeFromString(content[0])
                return
            }

            "ResetConfig", "ResetInfo" -> {
                multiSettings.clearCache()
                reload()
                return
            }

            "tunnelError" -> {
                // content[1] carries the error text, which is shown as snackError before the VPN
                // is stopped.
                error(content[1])
                platformBridge.stopVpn()
                return
            }
        }
        // Only unhandled events reach this line, since each branch above returns.
        println(event)
    }

    fun loadConfigFile() {
        val buf = ByteArray(1024 * 1024) // size of file to read
        // n is the number of bytes read into buf, and zero or less means nothing is loaded.
        val n = platformBridge.readConfigFile(buf)
        if (n > 0) {
            try {
                // جداسازی بخش‌ها
                val salt = buf.copyOfRange(0, 16)
                val iv = buf.copyOfRange(16, 32)
                // The layout is a 16-byte salt, then a 16-byte IV, then ciphertext up to n, and a
                // read shorter than 32 bytes throws here and ends in the catch below.
                val encryptedBytes = buf.copyOfRange(32, n)
                val secretKey = deriveKey(welcomeText, salt)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
                val decryptedBytes = cipher.doFinal(encryptedBytes)
                val config =
                    ApiHelper.apiJson.decodeFromString<HashMap<String, String>>(decryptedBytes.toString(Charsets.UTF_8))

                val version = config["version"]?.toIntOrNull()
                // With a stored version of 3 and a file version of 4, the config is saved, reload
                // runs only if saving succeeded, and the success snack is shown either way. A file
                // version of 3, or a missing or non-numeric one, shows the error snack instead.
                if (version != null && version > multiSettings.getInt(
                        "version",
                        0
                    )
                ) {if (Config.saveRemoteConfig(config)) reload();snack = "تنظیمات بروزرسانی شد" }
                else snackError="فایل تنظیمات قدیمی است"


            } catch (e: Exception) {
                e.printStackTrace()
                // Bad padding, a wrong key, malformed JSON and a short file all end here with one
                // generic error snack.
                snackError = "خطا در بارگذاری تنظیمات"
            }
        }
    }

    fun deriveKey(password: String, salt: ByteArray): SecretKey {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // 10,000 iterations with a 256-bit output give a 32-byte key, so the cipher in
        // loadConfigFile runs as AES-256.
        val spec = PBEKeySpec(password.toCharArray(), salt, 10_000, 256)
        return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
    }
    // is called when android activity is started
    override fun androidActivityStarted(){
        // The config file is read again on every activity start, so a newer file is merged each
        // time.
        loadConfigFile()
    }

}
