package app

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/** The app's settings, kept in the SharedPreferences file "SocksPrefs". */
class PrefsHelper(@JvmField val context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)

    fun isDataConsentGiven(): Boolean = prefs.getBoolean("DataConsentGiven", false)

    fun setDataConsent(given: Boolean) {
        prefs.edit { putBoolean("DataConsentGiven", given) }
    }
}
