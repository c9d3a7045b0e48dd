/*
 * Chooses an update channel from the installed version's suffix, fetches the "latest_app_version"
 * setting and reads that channel's entry. It shows the update dialog when the entry differs from
 * the installed version.
 */
package app.vpn.ui

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import org.dorvonor.gfvpn.MainActivity

/**
 * Fetch the "latest_app_version" setting and, if it differs from the
 * installed version, show the update dialog.
 */
suspend fun VersionCheck(activity: MainActivity) {
    try {
        val installedVersion = "1.6.6.au"
        // The ".au" suffix selects "android-au", and any other version uses "android".
        val channel = installedVersion.takeIf {
            it.endsWith(".au")
        }?.let { "android-au" } ?: "android"
        val body = buildJsonObject { put("setting_key", "latest_app_version") }
        val result = SupabaseManager.withClient { AppSettingFetcher(this, body) }
        val serverVersion = result[channel]?.jsonPrimitive?.content
        // A plain string inequality means any differing version triggers the dialog, while a
        // missing entry does nothing.
        if (serverVersion != null && serverVersion != installedVersion) {
            activity.showUpdateDialog(serverVersion)
        }
    } catch (e: Exception) {
        // Any failure resets MainActivity.initRequested.
        MainActivity.initRequested = false
        e.message
    }
}
