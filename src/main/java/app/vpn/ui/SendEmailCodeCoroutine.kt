package app.vpn.ui

import java.util.Locale
import org.dorvonor.gfvpn.LoginActivity

/** Sends the request for [email] with the device language and reports the result on the UI thread. */
suspend fun sendEmailCode(activity: LoginActivity, email: String) {
        try {
            SupabaseManager.withClient { signInFlowTask(email, activity.flowType == 3, Locale.getDefault().language) }

            activity.runOnUiThread(LoginActivityRunnable(activity, 3))
        } catch (e: Exception) {
            activity.runOnUiThread { activity.showError(e) }
        }
}
