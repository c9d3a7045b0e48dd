package app.vpn.ui

import android.content.Context.MODE_PRIVATE
import android.view.View
import android.widget.Button
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.serialization.json.JsonPrimitive
import org.dorvonor.gfvpn.LoginActivity

/** Second step of adding an email: links the temporary account to the stored email. */
suspend fun addEmailStep2(activity: LoginActivity, code: String) {
        try {
            // 1. Retrieve the email
            val prefs = activity.getSharedPreferences("auth_prefs", MODE_PRIVATE)
            val email = prefs.getString("temp_email", null) ?: throw Exception("Email not found")

            // The current session must belong to a temporary account.
            val currentUser = SupabaseManager.currentUser()
            val currentUsername = currentUser?.email ?: ""
            if (!currentUsername.endsWith("@accounts.local")) {
                throw Exception("No account session to link the email to")
            }

            // Extract the temporary account name
            val targetAccount = currentUsername.removeSuffix("@accounts.local")

            // 2. Perform the email linking task
            SupabaseManager.withActiveOperation {
                linkAccount(email, code, targetAccount)
            }

            // 3. Update local storage
            SupabaseManager.setSavedAccountName(targetAccount)
            SupabaseManager.setUserMetadata(key = "linked_email", JsonPrimitive(email))
            val cleanEmail = email.trim().ifEmpty { null }
            SupabaseManager.setSavedLinkedEmail(cleanEmail)
            SupabaseManager.getSavedLinkedEmail()

            prefs.edit().remove("temp_email").apply()

            // 4. Update UI
            activity.runOnUiThread(LoginActivityRunnable(activity, 1))
        } catch (e: Exception) {
            activity.runOnUiThread { activity.showError(e) }
        } finally {
            // Reset UI state regardless of success or failure
            (activity.addEmailStep2Binding.submitButton as Button).isEnabled = true
            (activity.addEmailStep2Binding.progressIndicator as CircularProgressIndicator).visibility = View.GONE
            (activity.addEmailStep2Binding.progressContainer as View).visibility = View.GONE
        }
}
