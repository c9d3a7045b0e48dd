package app.vpn.ui

import kotlinx.coroutines.delay

import org.dorvonor.gfvpn.MainActivity

/**
 * Waits a minute, then clears the cached balance and refreshes the activity.
 */
suspend fun DelayedActivityRefresh(activity: MainActivity) {
    try {
        delay(60_000)
        BalanceManager.clearCache()
        activity.refreshData()
    } catch (e: Exception) {
        e.message
    }
}
