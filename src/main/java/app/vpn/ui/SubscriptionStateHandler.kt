/*
 * Fetches the balance through BalanceManager and maps the result onto the activity's UI in one of
 * three ways. An active subscription tears down leftover expiry state, cancels the status
 * notification and dismisses the update dialog. It then publishes an account or trial state with
 * days left and a local expiry string, enables auto-reconnect and, when under a day remains, arms
 * a countdown. An expired subscription publishes an expired state and shows the expired dialog. No
 * balance, or any non-cancellation failure, falls back to refreshVpnState.
 */
package app.vpn.ui

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException

import org.dorvonor.gfvpn.MainActivity

/**
 * Updates the UI and notification to match the current balance state.
 */
suspend fun SubscriptionStateHandler(activity: MainActivity) {
    try {
        val balance = BalanceManager.fetchBalance(activity)
        when (balance) {
            is ActiveSubscription -> {
                // Any earlier countdown is cancelled first, so at most one expiry timer stays
                // alive once the block below may start a new one.
                BalanceManager.expiryTimer?.cancel()
                BalanceManager.expiryTimer = null
                BalanceManager.pendingJob = null
                BalanceManager.loadInProgress = false
                activity.notificationHelper.cancelStatus()

                // Dismiss the dialog if showing
                activity.updateDialog?.dismiss()
                activity.updateDialog = null

                // The expiry is shifted to the device's zone before formatting, so the shown time
                // matches the local clock, as year/month/day and 24-hour hour:minute.
                val localExpiry = balance.expiry
                    .withZoneSameInstant(ZoneId.systemDefault())
                val formattedExpiry = localExpiry.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))

                // isAccount alone picks between the account and trial states; both carry the same
                // days-left count and expiry string.
                if (balance.isAccount) {
                    activity.vpnStateViewModel.update(
                        ProbeState.BALANCE_VALID,
                        balance.daysLeft,
                        formattedExpiry,
                    )
                } else {
                    activity.vpnStateViewModel.update(
                        ProbeState.TRIAL_VALID,
                        balance.daysLeft,
                        formattedExpiry,
                    )
                }

                activity.vpnStateViewModel.setAutoReconnect(true)

                // Under a day left: count down to the expiry, then clear the cache and load again
                val remaining = Duration.between(ZonedDateTime.now(), balance.expiry).toMillis()
                // The range accepts only 1 ms up to 24 hours (24 × 60 × 60 × 1000). For example, 3
                // hours left is 10,800,000 ms and starts the timer, while an expiry already past
                // gives a negative value and starts nothing.
                if (remaining in 1..86_400_000L) {
                    // The job is stored on BalanceManager next to the timer, and the active branch
                    // above clears both on the next valid load.
                    @Suppress("UNCHECKED_CAST")
                    BalanceManager.pendingJob = MainActivityCallback(
                        0, activity, MainActivity::class.java, "refreshData", "refreshData()V", 0, 0, 0,
                    ) as () -> Unit
                    // The timer runs for the remaining milliseconds, ticking once every 1000 ms.
                    BalanceManager.expiryTimer = VpnCountdownTimer(remaining, 1000L).start()
                }
            }
            is ExpiredSubscription -> {
                val localExpiry = balance.expiry
                    .withZoneSameInstant(ZoneId.systemDefault())
                val formattedExpiry = localExpiry.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
                if (balance.isAccount) {
                    activity.vpnStateViewModel.update(
                        ProbeState.BALANCE_EXPIRED, 0, formattedExpiry,
                    )
                    // Account users get the last known user id in the dialog, whereas the trial
                    // branch passes null.
                    activity.showExpiredDialog(SupabaseManager.getLastKnownUserId())
                } else {
                    activity.vpnStateViewModel.update(
                        ProbeState.TRIAL_EXPIRED, 0, formattedExpiry,
                    )
                    activity.showExpiredDialog(null)
                }
            }
            NoBalance -> activity.refreshVpnState()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of being handled
        // like a fetch failure.
        throw e
    } catch (e: Exception) {
        e.message
        // Any other failure takes the same fallback as NoBalance.
        activity.refreshVpnState()
    }
}
