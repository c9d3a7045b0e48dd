/*
 * Passes each billing cache value to a PaymentResultHandler; collectLatest cancels an unfinished
 * handler call when a newer value arrives.
 */
package app.vpn.ui

import kotlinx.coroutines.flow.collectLatest
import org.dorvonor.gfvpn.PaymentActivity

suspend fun observePaymentBilling(activity: PaymentActivity) {
    val billingManager = activity.billingManager

    @Suppress("UNCHECKED_CAST")
    billingManager.cache.collectLatest(
        PaymentResultHandler(activity, null) as suspend (Any?) -> Unit
    )
}
