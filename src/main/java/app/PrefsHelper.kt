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

    fun getServerSelection(): String = prefs.getString("ServerSelectionMode", "auto") ?: "auto"

    fun getTransport(): String = prefs.getString("TransportMode", "") ?: ""

    fun getSimultaneousConnections(): Int = prefs.getInt("SimultaneousConnections", 0)

    fun getNodeRotationEnabled(): String = prefs.getString("NodeRotationEnabled", "") ?: ""

    fun getMaxConcurrentAttempts(): Int = prefs.getInt("MaxConcurrentAttempts", 0)

    fun getUseRemoteConfig(): String = prefs.getString("UseRemoteConfig", "true") ?: "true"

    fun getUseCachedNodes(): String = prefs.getString("UseCachedNodes", "true") ?: "true"

    fun getSplitTunnelEnabled(): String = prefs.getString("SplitTunnelEnabled", "false") ?: "false"

    fun setNewsTabEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("NewsTabEnabled", enabled) }
    }
}
