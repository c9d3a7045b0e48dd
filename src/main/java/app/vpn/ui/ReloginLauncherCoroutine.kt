package app.vpn.ui

import org.dorvonor.gfvpn.LoginActivity

/** Re-logs in with [password] and reports the result on the UI thread. */
suspend fun reloginLauncher(activity: LoginActivity, password: String) {
        try {
            AuthApi.withActiveOperation {
                relogin(activity, password)
            }
            activity.runOnUiThread(LoginActivityRunnable(activity, caller = 2))
        } catch (e: Exception) {
            activity.runOnUiThread(ShowErrorRunnable(activity, e, caller = 2))
        }
}
