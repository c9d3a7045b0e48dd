/*
 * Fills the remove-account screen from the current Supabase user: it shows the account name, hides
 * the progress views, disables delete when there is no name, and wires the remove and back
 * buttons.
 */
package app.vpn.ui

import android.view.View
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.bindAccountName() {
    try {
        val user = SupabaseManager.currentUser()
        var name = user?.email ?: ""
        name = if (name.endsWith("@accounts.local")) name.removeSuffix("@accounts.local") else name
        val binding = removeAccountBinding
        binding.progressIndicator.visibility = View.GONE
        binding.progressContainer.visibility = View.GONE

        if (name.isNotEmpty()) {
            binding.accountNameText.text = name
        } else {
            binding.accountNameText.text = getString(R.string.no_account)
            binding.deleteAccountButton.isEnabled = false
        }

        binding.removeButton.setOnClickListener(LoginClickListener(this, 16))
        binding.backButton.setOnClickListener(LoginClickListener(this, 17))
    } catch (e: Exception) {
        e.localizedMessage
    }
}
