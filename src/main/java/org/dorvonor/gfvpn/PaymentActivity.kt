package org.dorvonor.gfvpn

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.vpn.ui.BillingManager
import app.vpn.ui.observePaymentBilling
import kotlinx.coroutines.launch

/**
 * Top-up through Play Billing (extras user_id and display_name): the plan dialog once the store has
 * sent the products, then the purchase; the result goes back in payment_result, purchase_token and days.
 */
class PaymentActivity : AppCompatActivity() {
    lateinit var billingManager: BillingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        billingManager = BillingManager(this)
        lifecycleScope.launch { observePaymentBilling(this@PaymentActivity) }
    }

    override fun onDestroy() {
        if (::billingManager.isInitialized) billingManager.billingClient.endConnection()
        super.onDestroy()
    }

    companion object {
        /** Stability marker of the class, read by PaymentResultHandler. */
        @JvmField
        var stability = 0
    }
}
