package app.vpn.ui

import org.dorvonor.gfvpn.LoginActivity

/** Re-logs in with [password] and reports the result on the UI thread. */
suspend fun reloginLauncher(activity: LoginActivity, password: String) {
        try {
            SupabaseManager.withActiveOperation {
                relogin(activity, password)
            }
            activity.runOnUiThread(LoginActivityRunnable(activity, 2))
        } catch (e: Exception) {
            activity.runOnUiThread { activity.showError(e) }
        }
}
