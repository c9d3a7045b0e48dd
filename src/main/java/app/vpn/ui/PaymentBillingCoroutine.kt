package app.vpn.ui

import org.dorvonor.gfvpn.PaymentActivity

suspend fun observePaymentBilling(activity: PaymentActivity) {
    val billingManager = activity.billingManager

    h6.q_2.a(
        billingManager.cache,
        PaymentResultHandler(activity)
    )
}
