package org.dorvonor.gfvpn

import android.content.Context
import android.content.Intent
import android.net.Uri

object Constants {
    /** Opens [url] in the app that handles it (the browser). */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
