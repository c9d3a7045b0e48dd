package app.vpn.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.bindAccountName() {
    try {
        val user = AuthApi.verifyClient()
        var name = user?.email ?: ""
        name = if (name.endsWith("@accounts.local")) name.removeSuffix("@accounts.local") else name
        val binding = removeAccountBinding

        if (name.isNotEmpty()) {
            binding.accountNameText.text = name
        } else {
            binding.accountNameText.text = getString(R.string.no_account)
            binding.deleteAccountButton.isEnabled = false
        }

        binding.deleteAccountButton.setOnClickListener { lifecycleScope.launch { deleteAccount() } }
        binding.deleteSecondaryButton.setOnClickListener { lifecycleScope.launch { deleteSecondaryAccount() } }
    } catch (e: Exception) {
        e.localizedMessage
    }
}
