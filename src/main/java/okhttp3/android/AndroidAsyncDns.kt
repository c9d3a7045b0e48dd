/*
 * Adapts Android's DnsResolver to OkHttp's AsyncDns callback contract for one address class. Each
 * query goes to the resolver with that class's record type and an optional Network. Results arrive
 * on a single-threaded executor owned by the instance. An answer's address list passes straight to
 * onResponse, while resolver errors and exceptions thrown by the query call become
 * UnknownHostException with the original as cause.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package okhttp3.android

import android.net.DnsResolver
import android.net.Network
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors
import okhttp3.AsyncDns
import okhttp3.ExperimentalOkHttpApi
import okhttp3.internal.SuppressSignatureCheck

/** [AsyncDns] implemented with Android's [DnsResolver]. */
@ExperimentalOkHttpApi
@SuppressSignatureCheck
class AndroidAsyncDns(private val dnsClass: AsyncDns.DnsClass, private val network: Network? = null) :
        AsyncDns {
    internal val resolver = DnsResolver.getInstance()
    /**
     * One thread per instance, so this instance's resolver callbacks run one at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun query(hostname: String, callback: AsyncDns.Callback) {
        try {
            // The null cancellation signal means a started query cannot be cancelled.
            resolver.query(network, hostname, dnsClass.type, DnsResolver.FLAG_EMPTY, executor, null,
                    object: DnsResolver.Callback<List<InetAddress>> {
                        override fun onAnswer(addresses: List<InetAddress>, rCode: Int) {
                            // rCode is not checked, so whatever list the resolver returns, even an
                            // empty one, is reported through onResponse.
                            callback.onResponse(hostname, addresses)
                        }

                        override fun onError(e: DnsResolver.DnsException) {
                            callback.onFailure(hostname, UnknownHostException(e.message).also {
                                it.initCause(e)
                            })
                        }
                    })
        } catch (e: Exception) {
            callback.onFailure(hostname,  UnknownHostException(e.message).also {
                it.initCause(e)
            })
        }
    }

    @ExperimentalOkHttpApi
    companion object {
        /**
         * Both shared instances pass no Network, so they query the default network.
         */
        val IPv4 = AndroidAsyncDns(AsyncDns.DnsClass.IPV4)
        val IPv6 = AndroidAsyncDns(AsyncDns.DnsClass.IPV6)
    }
}
