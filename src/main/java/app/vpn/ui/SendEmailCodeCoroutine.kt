package app.vpn.ui

import java.util.Locale
import org.dorvonor.gfvpn.LoginActivity

/** Sends the request for [email] with the device language and reports the result on the UI thread. */
suspend fun sendEmailCode(activity: LoginActivity, email: String) {
        try {
            AuthApi.withClient(SendEmailCodeTask(email, false, Locale.getDefault().language))

            activity.runOnUiThread(LoginActivityRunnable(activity, caller = 3))
        } catch (e: Exception) {
            activity.runOnUiThread(ShowErrorRunnable(e, activity))
        }
}
