package app.vpn.ui

import android.view.View
import android.widget.Toast
import databinding.RemoveAccountBinding
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.Email
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.createAccount(binding: RemoveAccountBinding) {
    try {
        // The account name is both the user part of the local e-mail and the password
        val email = "${accountName.lowercase()}@accounts.local"
        val password = accountName.lowercase()
        val authApi = AuthApi
        authApi.initContext()
        authApi.withClient { client -> client.auth.signUpWith(Email) { this.email = email; this.password = password } }
        authApi.signInWithCredentials(email, password)
        authApi.setSavedAccountName(accountName)
        runOnUiThread { loadEmailInfo() }
    } catch (e: Exception) {
        runOnUiThread {
            if (e.message?.contains("duplicate") == true || e.message?.contains("already") == true) {
                Toast.makeText(this, getString(R.string.account_exists), Toast.LENGTH_LONG).show()
            } else {
                binding.errorText.text = e.message ?: "Account creation failed"
                binding.errorText.visibility = View.VISIBLE
            }
        }
    }
}
