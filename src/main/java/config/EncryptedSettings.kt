package config

import app.UiState
import com.russhwolf.settings.PropertiesSettings
import com.russhwolf.settings.Settings
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps keys plain and stores every string value AES-encrypted in the wrapped settings.
 * A value that does not decrypt reads as missing.
 */
class EncryptedSettings(private val delegate: Settings) : Settings by delegate {
    override fun putString(key: String, value: String) =
        delegate.putString(key, AesCrypto.aesEncrypt(value, UiState.welcomeText))

    override fun getStringOrNull(key: String): String? = delegate.getStringOrNull(key)?.let {
        runCatching { AesCrypto.aesDecrypt(it, UiState.welcomeText) }.getOrNull()
    }

    override fun getString(key: String, defaultValue: String): String = getStringOrNull(key) ?: defaultValue
}

/** A store that keeps nothing beyond this run. */
class EmptySettings : Settings by PropertiesSettings(Properties())

/** AES-256-CBC with a random IV; the key is the SHA-256 of the secret, the result Base64(iv + ciphertext). */
object AES256 {
    private fun cipher(mode: Int, secretKey: String, iv: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        val key = MessageDigest.getInstance("SHA-256").digest(secretKey.toByteArray())
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    }

    fun encrypt(v: String, secretKey: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return Base64.getEncoder().encodeToString(iv + cipher(Cipher.ENCRYPT_MODE, secretKey, iv).doFinal(v.toByteArray()))
    }

    fun decrypt(v: String, secretKey: String): String {
        val bytes = Base64.getDecoder().decode(v)
        return String(cipher(Cipher.DECRYPT_MODE, secretKey, bytes.copyOfRange(0, 16)).doFinal(bytes, 16, bytes.size - 16))
    }
}
