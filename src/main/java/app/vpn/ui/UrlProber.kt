package app.vpn.ui

import app.json.ExpectedToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

/** The URLs to try: [fresh] ones in order, then the [recentlyFailed] ones. */
class UrlCandidates(val fresh: List<String>, val recentlyFailed: List<String>)

/**
 * Races health probes of the candidate URLs, sent with [httpClient]: the next probe starts after [staggerMs]
 * or as soon as a probe fails. next() hands out the URLs that answered, in the order they answered, and null
 * once none is left.
 */
class UrlProber(candidates: UrlCandidates, staggerMs: Long, private val httpClient: OkHttpClient) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val urls = candidates.fresh + candidates.recentlyFailed
    private val answers = Channel<String?>(Channel.UNLIMITED)
    private var pending = urls.size

    init {
        scope.launch {
            val failures = Channel<Unit>(Channel.UNLIMITED)
            for (url in urls) {
                launch {
                    val ok = probe(url)
                    if (!ok) failures.trySend(Unit)
                    answers.send(if (ok) url else null)
                }
                withTimeoutOrNull(staggerMs) { failures.receive() }
            }
        }
    }

    suspend fun next(): String? {
        while (pending > 0) {
            val url = answers.receive()
            pending--
            if (url != null) return url
        }
        return null
    }

    fun close() {
        scope.cancel()
        answers.close()
    }

    // a URL answers when its auth health check returns a JSON object
    private fun probe(url: String): Boolean = try {
        val request = Request.Builder().url(url.trimEnd('/') + "/auth/v1/health")
            .header("apikey", ExpectedToken.SUPABASE_ANON_KEY).build()
        httpClient.newCall(request).execute().use { response ->
            response.isSuccessful && Json.parseToJsonElement(response.peekBody(8192L).string()) is JsonObject
        }
    } catch (e: Exception) {
        false
    }
}
