package org.dorvonor.gfvpn

import android.app.Application

class GFVPNApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmField
        var instance: GFVPNApplication? = null
    }
}
