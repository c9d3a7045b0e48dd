/*
 * Calls deleteSecondaryAccount, then rebinds the linked email through the lifecycle scope on the
 * UI thread; any exception goes to showError there instead.
 */
package app.vpn.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.dorvonor.gfvpn.LoginActivity

suspend fun LoginActivity.removeEmailStep() {
    try {
        deleteSecondaryAccount()
        runOnUiThread { lifecycleScope.launch { bindLinkedEmail() } }
    } catch (e: Exception) {
        runOnUiThread { showError(e) }
    }
}
