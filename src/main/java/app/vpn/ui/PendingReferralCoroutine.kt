package app.vpn.ui

import kotlinx.coroutines.CoroutineScope
import org.dorvonor.gfvpn.MainActivity

/**
 * Applies the pending referral code (install referrer or deep link); once applied, the balance is loaded again.
 */
class PendingReferralCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (BalanceManager.processInstallReferral(activity, activity.intent) is Applied) {
            BalanceManager.clearCache()
            activity.refreshData()
        }
    }
}
