package app.vpn.ui

/**
 * Fetches and caches the balance again when no fetch job is active and the client has a user.
 */
suspend fun RetryBalanceCheck(ctx: AppContext) {
    try {
        val client = ctx.clientFor()
        val job = client.fetchJob
        if (!(job != null && job.isActive) && client.currentUserId() != null) {
            client.fetchAndCacheBalance()
        }
    } catch (e: Exception) {
        e.message
    }
}
