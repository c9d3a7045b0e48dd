package app.vpn.ui

import android.content.Context

/**
 * Fetches the balance through the context's client.
 */
suspend fun BalanceCheck(ctx: Context) = BalanceManager.fetchBalance(ctx)
