package app.vpn.ui

import android.content.Context

/**
 * Fetches and caches the balance again when no fetch job is active and the client has a user.
 */
suspend fun RetryBalanceCheck(ctx: Context) {
    try {
        val client = BalanceManager
        if (!client.refreshing && SupabaseManager.getLastKnownUserId() != null) {
            client.fetchBalance(ctx)
        }
    } catch (e: Exception) {
        e.message
    }
}
