/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each getter reads a
 * single key and falls back to a fixed default when that key is absent. Each setter writes one key
 * through the KTX edit block, which applies the change asynchronously. Several on/off settings are
 * stored as the strings "true" or "false" rather than as booleans, so they are read and compared
 * as text. The getters near the end give the same keys second names and delegate to the first set,
 * so both names see the same stored value.
 */
package app

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/** The app's settings, kept in the SharedPreferences file "SocksPrefs". */
class PrefsHelper(@JvmField val context: Context) {
    @JvmField
    var prefs: SharedPreferences = context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)

    fun isDataConsentGiven(): Boolean = prefs.getBoolean("DataConsentGiven", false)

    fun setDataConsent(given: Boolean) {
        prefs.edit { putBoolean("DataConsentGiven", given) }
    }

    /**
     * The elvis fallback satisfies Kotlin's nullable String type; an absent key already yields
     * "auto" from the default argument.
     */
    fun getServerSelection(): String = prefs.getString("ServerSelectionMode", "auto") ?: "auto"

    fun getTransport(): String = prefs.getString("TransportMode", "") ?: ""

    fun getSimultaneousConnections(): Int = prefs.getInt("SimultaneousConnections", 0)

    fun getNodeRotationEnabled(): String = prefs.getString("NodeRotationEnabled", "") ?: ""

    fun getMaxConcurrentAttempts(): Int = prefs.getInt("MaxConcurrentAttempts", 0)

    fun getUseRemoteConfig(): String = prefs.getString("UseRemoteConfig", "true") ?: "true"

    fun getUseCachedNodes(): String = prefs.getString("UseCachedNodes", "true") ?: "true"

    fun getSplitTunnelEnabled(): String = prefs.getString("SplitTunnelEnabled", "false") ?: "false"

    fun getTransportMode(): String = getTransport()

    fun setServerSelectionMode(mode: String) {
        prefs.edit { putString("ServerSelectionMode", mode) }
    }

    fun getSocksAuthEnabled(): String = prefs.getString("SocksAuthEnabled", "true") ?: "true"

    val isGlobal: Boolean
        get() = prefs.getBoolean("Global", true)

    /**
     * Returns null rather than an empty set when no app list was ever saved.
     */
    fun getApps(): Set<String>? = prefs.getStringSet("Apps", null)

    // The VPN is meant to be on: set by the power button and by the service's status broadcasts.
    var isEnabled: Boolean
        get() = prefs.getBoolean("Enabled", false)
        set(value) = prefs.edit { putBoolean("Enabled", value) }

    fun isNewsTabEnabled(): Boolean = prefs.getBoolean("NewsTabEnabled", false)

    fun setNewsTabEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("NewsTabEnabled", enabled) }
    }

    fun isNewsInvitationHiddenForever(): Boolean = prefs.getBoolean("NewsInvitationHiddenForever", false)

    fun setNewsInvitationHiddenForever(hidden: Boolean) {
        prefs.edit { putBoolean("NewsInvitationHiddenForever", hidden) }
    }

    // The settings tab reads the same settings under these names.
    fun getPrefs(): SharedPreferences = prefs

    fun getServerMode(): String = getServerSelection()

    /**
     * The selected profile is the transport key itself, not a separate setting.
     */
    fun getSelectedProfile(): String = getTransport()

    fun getConcurrencyLimit(): Int = getSimultaneousConnections()

    fun getConnectionAttempts(): Int = getMaxConcurrentAttempts()

    fun getHostRotation(): String = getNodeRotationEnabled()

    /**
     * Despite their names, these two read UseRemoteConfig and UseCachedNodes.
     */
    fun getUseExternalServers(): String = getUseRemoteConfig()

    fun getUseDnsServers(): String = getUseCachedNodes()

    fun getAppSplit(): String = getSplitTunnelEnabled()

    fun getSelectedApps(): Set<String>? = getApps()

    fun getServerSelectionMode(): String = getServerSelection()

    fun setNewsEnabled(enabled: Boolean) = setNewsTabEnabled(enabled)
}
