/*
 * Exposes Java-static wrappers that pass the text and key straight to AES256 encrypt and decrypt.
 */
package config

object AesCrypto {

    @JvmStatic
    fun aesEncrypt(v: String, secretKey: String): String {
        return AES256.encrypt(v, secretKey)
    }

    @JvmStatic
    fun aesDecrypt(v: String, secretKey: String): String {
        return AES256.decrypt(v, secretKey)
    }

}
