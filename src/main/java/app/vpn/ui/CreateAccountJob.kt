/*
 * Creates an account from accountName by signing up with a derived e-mail, then signing in with
 * the same credentials and saving the name before handing control to the UI thread. On failure,
 * the register screen's progress views and Next button are restored and the error is reported.
 */
package app.vpn.ui

import android.view.View
import android.widget.Toast
import databinding.RemoveAccountBinding
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.createAccount(binding: RemoveAccountBinding) {
    try {
        // The account name is both the user part of the local e-mail and the password
        val email = "${accountName.lowercase()}@accounts.local"
        val password = accountName.lowercase()
        val authApi = SupabaseManager
        // The client must be ready before withClient runs the sign-up.
        authApi.awaitClient()
        authApi.withClient { auth.signUpWith(Email) { this.email = email; this.password = password } }
        authApi.signInWithCredentials(email, password)
        authApi.setSavedAccountName(accountName)
        runOnUiThread(LoginActivityRunnable(this, 4))
    } catch (e: Exception) {
        runOnUiThread {
            registerStep1Binding.progressIndicator.visibility = View.GONE
            registerStep1Binding.progressContainer.visibility = View.GONE
            registerStep1Binding.nextButton.isEnabled = true
            // An error whose message contains "duplicate" or "already" is shown as an
            // existing-account toast, and any other error goes to errorText.
            if (e.message?.contains("duplicate") == true || e.message?.contains("already") == true) {
                Toast.makeText(this, getString(R.string.account_exists), Toast.LENGTH_LONG).show()
            } else {
                binding.errorText.text = e.message ?: "Account creation failed"
                binding.errorText.visibility = View.VISIBLE
            }
        }
    }
}
