package app.vpn.ui

import kotlinx.coroutines.delay

import org.dorvonor.gfvpn.MainActivity

/**
 * Waits a minute, then runs the status check.
 */
suspend fun DelayedStatusCheck(ctx: MainActivity) {
    delay(60_000)
    try {
        ctx.handleVpnStartResult()
    } catch (e: Exception) {
        e.message
    }
}
