package app.vpn.ui

import android.content.Context

/** What a balance lookup gives: ActiveBalance, ExpiredBalance or NoBalance. */
typealias BalanceResult = BillingState

/** A balance that has not run out yet. */
typealias ActiveBalance = ActiveSubscription

/** A balance that has run out. */
typealias ExpiredBalance = ExpiredSubscription

/** No balance is known: signed out, or the server refused the session. */
object NoBalance : BillingState()

/** An in-memory value together with the time it was stored. */
class ExpiryCache<T>(clock: () -> Long) {
    var value: T? = null
    var timestamp: Long = clock()

    // The value as the expiry loader stores a fresh date.
    var daysVal: T?
        get() = value
        set(date) {
            value = date
        }
}

/** A node of vpn_state.json's cached_nodes. */
data class CachedNode(
    val serverId: Long,
    val transportType: String,
    val sni: String,
    val host: String,
    val ip: String,
    val backendGroup: String,
)

/** The VPN state saved in vpn_state.json. */
data class VpnStateSnapshot(
    val isConnected: Boolean,
    val socksPort: Int,
    val socksUsername: String,
    val socksPassword: String,
    val httpProxyPort: Int,
    val connectionStartTimeMs: Long,
    val nodeChangeCount: Int,
    val cachedNodes: List<CachedNode>,
    val lastUpdatedAtMs: Long,
)

/** A shared text, created by [BalanceManager.textHolder]. */
class TextHolder {
    var text: String = ""

    companion object {
        var instance: TextHolder? = null
    }
}

/** The shared application context, created by [BalanceManager.appContextHolder]. */
class AppContextHolder(val context: Context) {
    companion object {
        var instance: AppContextHolder? = null
    }
}

// Results of BalanceManager.processInstallReferral.
/** The server applied the referral code. */
data class Applied(val message: String)

/** The server refused the referral code for good. */
data class Terminal(val message: String)

/** No answer yet: the code stays pending and is tried again. */
object Retryable

/** No referral code is pending. */
object NoPendingReferral
