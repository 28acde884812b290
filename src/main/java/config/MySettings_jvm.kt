/*
 * Lazily builds, then reuses, one EncryptedSettings wrapping the Java user-root Preferences and
 * one EmptySettings for raw access; each getter creates its object on the first call and returns
 * that same object afterwards.
 */
package config

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import java.util.prefs.Preferences

private var encryptedSettings: Settings? = null
private var rawSettings: Settings? = null

fun getEncryptedSettings(): Settings {
    if (encryptedSettings == null) {
        val preferences: Preferences = Preferences.userRoot()
        encryptedSettings = EncryptedSettings(PreferencesSettings(preferences))
    }

    return encryptedSettings!!
}

fun getRawSettings(): Settings {
    if (rawSettings == null) {
        rawSettings = EmptySettings()
    }

    return rawSettings!!
}
