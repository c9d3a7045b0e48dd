/*
 * Toggles the VPN if needed, then after connectDelayMs toggles it again if it is still needed.
 */
package app.vpn.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

suspend fun ServerSelectionFragment.syncRetry(scope: CoroutineScope) {
    try {
        if (needsToggle()) {
            toggleVpn()
            delay(connectDelayMs)
            if (needsToggle()) toggleVpn()
        }
    } finally {
        // Resets the balance state only when balanceJob is still this coroutine's job, so a newer
        // job is left untouched.
        if (balanceJob == scope.coroutineContext.job) {
            balanceUpdating = false
            balanceJob = null
        }
    }
}
