package org.dorvonor.gfvpn

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.vpn.ui.RegisterCoroutine
import app.vpn.ui.CountryCodeRefreshCoroutine
import app.vpn.ui.VpnUtils
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GFVPNApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        instance = this
        VpnUtils.prefs = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
        // Firebase (push messages and their topics) from the options in res/values/firebase.xml
        FirebaseApp.initializeApp(this)
        // Install referrer and country code, in the background
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = RegisterCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CountryCodeRefreshCoroutine(null, this, null) as suspend CoroutineScope.() -> Unit)
    }

    // WorkManager starts on first use with this configuration (the expiry reminders).
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        @JvmField
        var instance: GFVPNApplication? = null
    }
}
