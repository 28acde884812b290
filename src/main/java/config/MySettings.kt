/*
 * Reads and writes named settings through the encrypted store, checking an in-memory string map
 * first; ints and booleans are stored as text.
 */
package config

import api.ApiHelper

class MySettings {
    // Values already read or written, kept as strings
    val stringCache: MutableMap<String, String> = mutableMapOf()

    fun getString(name: String, def: String): String {
        // A map hit skips the store; a miss reads the store, falling back to def, and does not
        // fill the map.
        var v = stringCache[name]

        if (v == null) {
            v = getEncryptedSettings().getString(name, def)
        }
        return v
    }

    fun getInt(name: String, def: Int): Int {
        var v = stringCache[name]

        if (v == null) {
            v = getEncryptedSettings().getString(name, def.toString())
        }

        // Throws NumberFormatException when the stored text is not an integer, such as "abc".
        return v.toInt()
    }

    fun getBoolean(name: String, def: Boolean): Boolean {
        var v = stringCache[name]

        if (v == null) {
            v = getEncryptedSettings().getString(name, def.toString())
        }

        // Yields true only for "true" in any letter case; any other text gives false.
        return v.toBoolean()
    }

    fun putString(name: String, value: String) {
        // The store is written first, so a write that throws leaves the map untouched.
        getEncryptedSettings().putString(name, value)
        stringCache[name] = value
    }

    fun putInt(name: String, value: Int) {
        getEncryptedSettings().putString(name, value.toString())
        stringCache[name] = value.toString()
    }

    fun putBoolean(name: String, value: Boolean) {
        getEncryptedSettings().putString(name, value.toString())
        stringCache[name] = value.toString()
    }

    fun clearCache() {
        stringCache.clear()
    }
}

// The one settings store of the app; Config, Server, UiState and the screens read it.
val multiSettings = MySettings()

val json = ApiHelper.apiJson
