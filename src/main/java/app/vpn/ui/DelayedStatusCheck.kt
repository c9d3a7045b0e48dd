package app.vpn.ui

import kotlinx.coroutines.delay

/**
 * Waits a minute, then runs the status check.
 */
suspend fun DelayedStatusCheck(ctx: AppContext) {
    delay(60_000)
    try {
        ctx.checkStatus()
    } catch (e: Exception) {
        e.message
    }
}
