/*
 * Calls deleteAccount, then rebinds the account name through the lifecycle scope on the UI thread;
 * any exception goes to showError there instead.
 */
package app.vpn.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.dorvonor.gfvpn.LoginActivity

suspend fun LoginActivity.removeAccountStep() {
    try {
        deleteAccount()
        runOnUiThread { lifecycleScope.launch { bindAccountName() } }
    } catch (e: Exception) {
        runOnUiThread { showError(e) }
    }
}
