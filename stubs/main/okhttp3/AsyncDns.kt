package okhttp3

import java.io.IOException
import java.net.InetAddress

/**
 * Stand-in for OkHttp 5's experimental AsyncDns (alpha releases of okhttp-android); the served
 * okhttp-jvm 5.1.0 no longer has it. Only the members okhttp3.android.AndroidAsyncDns uses.
 */
@ExperimentalOkHttpApi
interface AsyncDns {
    fun query(hostname: String, callback: Callback)

    @ExperimentalOkHttpApi
    interface Callback {
        fun onResponse(hostname: String, addresses: List<InetAddress>)

        fun onFailure(hostname: String, e: IOException)
    }

    enum class DnsClass(val type: Int) {
        IPV4(1),
        IPV6(28)
    }
}
