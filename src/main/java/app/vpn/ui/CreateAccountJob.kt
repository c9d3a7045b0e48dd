package app.vpn.ui

import android.view.View
import android.widget.Toast
import flows.FlowBinding
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.createAccount(binding: FlowBinding) {
    try {
        // The account name is both the user part of the local e-mail and the password
        val email = "${registerEmail.lowercase()}@accounts.local"
        val password = registerEmail.lowercase()
        val authApi = SupabaseManager
        authApi.awaitClient()
        authApi.withClient { auth.signUpWith(Email) { this.email = email; this.password = password } }
        authApi.signInWithCredentials(email, password)
        authApi.setSavedAccountName(registerEmail)
        runOnUiThread(LoginActivityRunnable(this, 4))
    } catch (e: Exception) {
        runOnUiThread {
            binding.progressIndicator.visibility = View.GONE
            binding.progressContainer.visibility = View.GONE
            binding.nextButton.isEnabled = true
            if (e.message?.contains("duplicate") == true || e.message?.contains("already") == true) {
                Toast.makeText(this, getString(R.string.account_exists), Toast.LENGTH_LONG).show()
            } else {
                binding.statusView.text = e.message ?: "Account creation failed"
                binding.statusView.visibility = View.VISIBLE
            }
        }
    }
}
