/*
 * Keeps one shared Supabase client for the app, picks a reachable server URL for it, restores or
 * silently re-creates the user's session, and runs API calls through it with retries. Calls go
 * through withClient, which calls awaitClient. Under sessionMutex, awaitClient returns the cached
 * activeConnection or runs connect, which probes candidate URLs through UrlProber and builds a
 * client in tryConnect, whose restoreSession may fall back to silentReauth. updateProxy and
 * reloadDomains bump configVersion, which drops the client or makes a running connect round start
 * over, and connectionState publishes Idle, Connecting, Connected, VpnRequired or Unreachable to
 * observers. Account name, linked e-mail and last user id persist in SharedPreferences, so a lost
 * session can be signed back in.
 */
package app.vpn.ui

import android.content.Context
import android.util.Log
import app.vpn.BuildConfig
import app.vpn.auth.SavedAccountProvider
import app.auth.provider.ProviderFactory
import app.json.ExpectedToken
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.functions.functions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object SupabaseManager {
    private const val PREFS_NAME = "supabase_manager"
    private const val PREF_LAST_USER = "last_known_user_id"
    private const val PREF_ACCOUNT_NAME = "saved_account_name"
    private const val PREF_LINKED_EMAIL = "saved_linked_email"

    /**
     * The current client and the URL it was built for. It stays null until tryConnect succeeds and
     * becomes null again when updateProxy or a failing withClient call releases the client; while
     * it is set, awaitClient returns its client without probing.
     */
    @Volatile
    private var activeConnection: Pair<SupabaseClient, String>? = null

    /**
     * Null means no VPN tunnel: a failed round then reports VpnRequired instead of Unreachable,
     * and a failure in the background stops early instead of counting as a failed round.
     */
    @Volatile
    var vpnId: Int? = null

    @Volatile
    var proxyUsername: String? = null

    @Volatile
    var proxyPassword: String? = null

    /**
     * The last URL that connected; connect tries it first, with the larger probe value, unless it
     * is in recentUrls. withClient clears it when it resets that connection.
     */
    @Volatile
    var supabaseUrl: String? = null

    var sessionBusy = false

    /**
     * Set when a round without a VPN fails while foregroundSince is null; awaitClient then refuses
     * new rounds while no VPN is set and the app is still in the background.
     */
    @Volatile
    var unreachableInBackground: Boolean = false

    /**
     * The running silentReauth sign-in and the client it targets, guarded by refreshMutex, so
     * concurrent re-auths for the same client await one job.
     */
    @Volatile
    private var pendingClientJob: Pair<SupabaseClient, Deferred<Boolean>>? = null

    /**
     * True for the whole of signOut, so silentReauth does not sign the saved account back in
     * halfway through a sign-out.
     */
    @Volatile
    var signingOut: Boolean = false

    /**
     * Serializes awaitClient, so only one connect round runs at a time and later callers reuse its
     * result.
     */
    private val sessionMutex = Mutex()
    /**
     * The SupervisorJob keeps one failed background launch (reconnect, client close, pool
     * eviction) from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Builds each SupabaseClient in tryConnect from a URL and a long-timeout OkHttp client.
     */
    private val clientFactory = ExpectedToken("gfvpn" + "/supabase".replace('/', '-'), 1)
    private val contextProvider: () -> Context = { ProviderFactory(6).invoke() as Context }
    /**
     * Supplies the configured URL list, which is read again at the start of every connect pass.
     */
    @Suppress("UNCHECKED_CAST")
    private val urlProvider: () -> List<String> = { ProviderFactory(7).invoke() as List<String> }
    /**
     * URLs that failed, oldest first; removing and re-adding a failed URL moves it to the end.
     * connect tries them apart from the fresh ones, and updateProxy clears the list.
     */
    private val recentUrls = CopyOnWriteArrayList<String>()
    /**
     * Bumped by updateProxy and reloadDomains. connect compares it before and after a round to
     * decide whether to start over, and awaitClient uses it to decide whether a failure it waited
     * through still applies.
     */
    private val configVersion = AtomicInteger(0)
    /**
     * Counts rounds that failed on an unchanged configuration; awaitClient compares it with the
     * value it read before taking the lock.
     */
    private val connectFailures = AtomicInteger(0)
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle)

    val connectionStateFlow: StateFlow<ConnectionState> = connectionState.asStateFlow()

    // null while the app is in the background
    @Volatile
    var foregroundSince: Long? = 0L

    /**
     * Guards only pendingClientJob and is held briefly, never across the sign-in itself.
     */
    private val refreshMutex = Mutex()

    /**
     * Raised by withActiveOperation; while it is above zero, silentReauth and resolveSessionUserId
     * skip re-authentication.
     */
    val activeOperations = AtomicInteger(0)

    /**
     * Keeps no idle connections, with a one-second keep-alive; evictAll is launched on the scope
     * after a proxy change or a client reset.
     */
    @JvmField
    val connectionPool = ConnectionPool(0, 1L, TimeUnit.SECONDS)
    private val proxySelector = DirectProxySelector()
    private val requestInterceptor = Interceptor { chain -> chain.proceed(chain.request()) }
    private val httpDispatcher = Dispatcher()

    /**
     * Short timeouts (5 s for connect and read) serve URL probing and get a fresh pool of their
     * own plus the shared httpDispatcher. Long ones (10 s connect, 20 s read) back each
     * SupabaseClient and use the shared connectionPool. Both kinds route through proxySelector and
     * the pass-through interceptor.
     */
    fun buildHttpClient(shortTimeouts: Boolean): OkHttpClient {
        val connectMs = if (shortTimeouts) 5000L else 10000L
        val readMs = if (!shortTimeouts) 20000L else 5000L
        val builder = OkHttpClient.Builder()
            .proxySelector(proxySelector)
            .connectionPool(connectionPool)
            .connectTimeout(connectMs, TimeUnit.MILLISECONDS)
            .readTimeout(readMs, TimeUnit.MILLISECONDS)
            .addInterceptor(requestInterceptor)
        if (shortTimeouts) {
            builder.connectionPool(ConnectionPool(0, 1L, TimeUnit.SECONDS))
            builder.dispatcher(httpDispatcher)
        }
        return builder.build()
    }

    /**
     * These preference reads return null on any exception, for example when contextProvider fails,
     * so callers treat a failed read like an absent value.
     */
    fun getLastKnownUserId(): String? {
        return try {
            contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREF_LAST_USER, null)
        } catch (_: Exception) {
            null
        }
    }
    /**
     * Null removes the key. Failures are swallowed, and apply writes asynchronously.
     */
    private fun setLastKnownUserId(id: String?) {
        try {
            val prefs = contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (id != null) prefs.edit().putString(PREF_LAST_USER, id).apply()
            else prefs.edit().remove(PREF_LAST_USER).apply()
        } catch (_: Exception) {}
    }

    fun getSavedAccountName(): String? {
        return try {
            contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREF_ACCOUNT_NAME, null)
        } catch (_: Exception) {
            null
        }
    }

    fun getSavedLinkedEmail(): String? {
        return try {
            contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREF_LINKED_EMAIL, null)
        } catch (_: Exception) {
            null
        }
    }

    fun setSavedAccountName(name: String?) {
        try {
            val prefs = contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (name != null) {
                prefs.edit().putString(PREF_ACCOUNT_NAME, name).apply()
            } else {
                prefs.edit().remove(PREF_ACCOUNT_NAME).apply()
            }
        } catch (_: Exception) {
        }
    }

    fun setSavedLinkedEmail(email: String?) {
        try {
            val prefs = contextProvider().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (email != null) {
                prefs.edit().putString(PREF_LINKED_EMAIL, email).apply()
            } else {
                prefs.edit().remove(PREF_LINKED_EMAIL).apply()
            }
        } catch (_: Exception) {
        }
    }

    private fun accountNameFromEmail(email: String?): String? {
        if (email == null || !email.endsWith("@accounts.local", ignoreCase = true)) return null
        val name = email.substringBefore("@", email)
        return if (name.isNotEmpty()) name else null
    }

    private fun storeLinkedEmail(linked: JsonElement?, email: String?) {
        rememberAccount(email)
        val trimmed = linked?.toString()?.replace("\"", "")?.trim().orEmpty()
        val saved = if (trimmed.isNotEmpty() && trimmed != "null") trimmed else null
        setSavedLinkedEmail(saved)
    }

    /**
     * False when no client is active or the session user is not an accounts.local identity;
     * otherwise the names are compared ignoring case.
     */
    fun isCurrentAccount(accountName: String): Boolean {
        val client = activeConnection?.first ?: return false
        val current = accountNameFromEmail(client.auth.currentUserOrNull()?.email)
        return current != null && current.equals(accountName, ignoreCase = true)
    }

    /**
     * Writes only when the derived name differs from the saved one ignoring case, so repeated
     * sessions don't rewrite the preference.
     */
    private fun rememberAccount(email: String?) {
        val name = accountNameFromEmail(email) ?: return
        val saved = getSavedAccountName()
        if (saved == null || !saved.equals(name, ignoreCase = true)) {
            setSavedAccountName(name)
        }
    }

    /**
     * Marks an existing Connected state as having a session once a user is resolved later; other
     * states are left alone.
     */
    private fun promoteConnectionState() {
        val state = connectionState.value
        if (state is ConnectionState.Connected && !state.sessionLoaded) {
            connectionState.value = state.copy(sessionLoaded = true)
        }
    }

    /**
     * Clears the persisted balance expiry; if that throws, it falls back to clearing only the
     * in-memory cache.
     */
    private fun resetAccountCache() {
        try {
            BalanceManager.clearPersistedExpiry(contextProvider())
        } catch (e: Exception) {
            BalanceManager.clearCache()
        }
    }

    /**
     * Stops auto-refresh first, so the discarded client does not keep refreshing the session, then
     * closes it asynchronously on the scope.
     */
    private fun releaseClient(client: SupabaseClient) {
        try {
            client.auth.stopAutoRefreshForCurrentSession()
        } catch (e: Exception) {
        }
        scope.launch { client.close() }
    }

    @JvmStatic
    fun updateConfig(vpnId: Int?, username: String?, password: String?, port: Int?) = updateProxy(vpnId, username, password, port)

    /**
     * Works in two stages. Under WebViewProxyOverride.lock it compares port and credentials with
     * what the WebView override holds; if any differ, it stores them and, when the override is
     * enabled, takes a new generation so overrideProxy runs outside the lock. Then, if vpnId or
     * the credentials changed, it drops the current client, clears failed URLs, bumps
     * configVersion and schedules a reconnect from Idle, VpnRequired or Unreachable.
     */
    fun updateProxy(vpnId: Int?, username: String?, password: String?, port: Int?) {
        // A port counts only with a VPN id and when positive: vpnId 3 with port 1080 gives 1080,
        // vpnId null with port 1080 gives -1, and port 0 gives -1.
        val upstreamPort = if (vpnId == null) null else port
        val effectivePort = if (upstreamPort != null && upstreamPort > 0) upstreamPort else -1
        var restartGeneration: Int? = null
        synchronized(WebViewProxyOverride.lock) {
            if (effectivePort != WebViewProxyOverride.previousProxyPort
                || (username ?: "") != WebViewProxyOverride.username
                || (password ?: "") != WebViewProxyOverride.password
            ) {
                WebViewProxyOverride.previousProxyPort = effectivePort
                WebViewProxyOverride.username = username ?: ""
                WebViewProxyOverride.password = password ?: ""
                WebViewProxyOverride.proxyInitialized = false
                if (WebViewProxyOverride.proxyEnabled) {
                    restartGeneration = ++WebViewProxyOverride.overrideGeneration
                }
            }
        }
        restartGeneration?.let { WebViewProxyOverride.overrideProxy(it, effectivePort) }

        // Here null and empty credentials count as different, unlike the WebView comparison above,
        // which maps null to empty.
        val credentialsChanged = !(proxyUsername == username && proxyPassword == password)
        if (this.vpnId != vpnId || credentialsChanged) {
            this.vpnId = vpnId
            proxyUsername = username
            proxyPassword = password
            recentUrls.clear()
            // Makes a round in progress start over with the new settings instead of reporting a
            // failure.
            configVersion.incrementAndGet()
            scope.launch { connectionPool.evictAll() }
            val connection = activeConnection
            if (connection != null) {
                val client = connection.first
                activeConnection = null
                releaseClient(client)
                // The state is now Idle, so the check below schedules a reconnect.
                connectionState.value = ConnectionState.Idle
            }
            val state = connectionState.value
            // Failure states are reset to Idle so the next round shows Connecting. A Connecting
            // state is left as it is, because the running round restarts through configVersion.
            if (state == ConnectionState.VpnRequired || state == ConnectionState.Unreachable) {
                connectionState.value = ConnectionState.Idle
                scheduleReconnect()
                return
            }
            if (state == ConnectionState.Idle) {
                scheduleReconnect()
            }
        }
    }

    /**
     * Starts a background round only when no client exists and the state is Idle, VpnRequired or
     * Unreachable.
     */
    fun ensureConnected() {
        if (activeConnection == null) {
            val state = connectionState.value
            if (state == ConnectionState.VpnRequired
                || state == ConnectionState.Unreachable
                || state == ConnectionState.Idle
            ) {
                scheduleReconnect()
            }
        }
    }

    // the URL list is read again on the next connect; a round in progress starts over with it
    @JvmStatic
    fun reloadDomains() {
        configVersion.incrementAndGet()
    }

    /**
     * Errors are dropped here; the outcome reaches observers through connectionState.
     */
    private fun scheduleReconnect() {
        scope.launch {
            try {
                awaitClient()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * failuresBefore and versionBefore are read before waiting on the lock. If another caller's
     * round fails meanwhile on an unchanged configuration, this caller throws the same outcome
     * instead of probing again: ten callers queued behind one failed round all fail together
     * rather than running ten rounds.
     */
    suspend fun awaitClient(): SupabaseClient {
        val failuresBefore = connectFailures.get()
        val versionBefore = configVersion.get()
        // the round runs on the manager's threads, so a caller's dispatcher that stops running
        // (a closed screen's) cannot keep the lock
        return withContext(Dispatchers.IO) { sessionMutex.withLock {
            activeConnection?.let { return@withLock it.first }

            // Refuses while a background round has already found no server, no VPN is set and the
            // app is still in the background.
            if (unreachableInBackground && vpnId == null && foregroundSince == null) {
                throw IllegalStateException("Supabase unreachable while app in background")
            }

            // a full round already failed while this caller waited, on the same configuration
            if (connectFailures.get() != failuresBefore && configVersion.get() == versionBefore) {
                throw IllegalStateException(
                    if (vpnId == null) "VPN required for connection"
                    else "No reachable Supabase URL"
                )
            }

            val state = connectionState.value
            // Failure states stay visible during a retry, so observers don't see Connecting on
            // every attempt.
            if (state !is ConnectionState.VpnRequired && state !is ConnectionState.Unreachable) {
                connectionState.value = ConnectionState.Connecting
            }
            connect()
        } }
    }

    private suspend fun connect(): SupabaseClient {
        while (true) {
            val startedAt = System.currentTimeMillis()
            val version = configVersion.get()
            val preferred = supabaseUrl
            val configured = urlProvider()
            val recent = recentUrls.toList()
            val candidates = LinkedHashSet<String>()
            if (preferred != null) {
                candidates.add(preferred)
            }
            candidates.addAll(configured)
            // urls that failed recently are kept apart from the fresh ones
            val recentlyFailed = recent.filter { it in candidates }.distinct()
            val preferredFirst = listOfNotNull(preferred).filter { it !in recentlyFailed }
            val others = candidates.filter { it !in recentlyFailed && it != preferred }.toMutableList()
            others.shuffle()
            // Example: preferred A, configured [A, B, C] and recent [C] give ordered [A, B] and
            // recentlyFailed [C]. With recent [A] instead, preferredFirst is empty, ordered is B
            // and C in shuffled order, and leadsWithPreferred is false.
            val ordered = preferredFirst + others
            val leadsWithPreferred = preferred != null && ordered.firstOrNull() == preferred
            // Passes 1500 to UrlProber when the list leads with the last working URL and 250
            // otherwise.
            val prober = UrlProber(UrlCandidates(ordered, recentlyFailed), if (leadsWithPreferred) 1500L else 250L, buildHttpClient(true))
            try {
                while (true) {
                    // Each URL the prober yields is built into a full client; a URL whose client
                    // setup fails is skipped and the next one taken.
                    val url = prober.next() ?: break
                    val client = tryConnect(url)
                    if (client != null) return client
                }
            } finally {
                // Closing in finally also runs when a client is returned or the coroutine is
                // cancelled.
                prober.close()
            }

            // the configuration changed during the round, so try again with the new one
            if (configVersion.get() != version) continue

            // Without a VPN, a failure while in the background, or after the app came back to the
            // foreground once the round began, is not counted. The state returns to Idle and
            // connectFailures is unchanged, so the next caller probes again.
            if (vpnId == null) {
                val since = foregroundSince
                if (since == null || since > startedAt) {
                    if (foregroundSince == null) {
                        unreachableInBackground = true
                    }
                    connectionState.value = ConnectionState.Idle
                    throw IllegalStateException("Supabase unreachable while app in background")
                }
            }
            // Only a failure on a stable configuration, with the app in the foreground or a VPN
            // set, counts as a failed round.
            connectFailures.incrementAndGet()
            connectionState.value = if (vpnId == null) ConnectionState.VpnRequired else ConnectionState.Unreachable
            throw IllegalStateException(
                if (vpnId == null) "VPN required for connection"
                else "No reachable Supabase URL"
            )
        }
    }

    /**
     * Publishes the client only after restoreSession finishes. Any failure releases the half-built
     * client and moves the URL to the end of recentUrls; cancellation also releases it but is
     * rethrown without marking the URL.
     */
    private suspend fun tryConnect(url: String): SupabaseClient? {
        var client: SupabaseClient? = null
        try {
            client = clientFactory.buildClient(url, buildHttpClient(false))
            val sessionLoaded = restoreSession(client)
            activeConnection = client to url
            supabaseUrl = url
            // A URL that works is no longer treated as recently failed.
            recentUrls.remove(url)
            connectionState.value = ConnectionState.Connected(client, url, sessionLoaded)
            return client
        } catch (e: CancellationException) {
            client?.let { releaseClient(it) }
            throw e
        } catch (e: Exception) {
            client?.let { releaseClient(it) }
            recentUrls.remove(url)
            recentUrls.add(url)
            return null
        }
    }

    /**
     * Returns whether a user session is present. A restored user gives true, no user and no
     * remembered id gives false, and no user with a remembered id tries silentReauth. An
     * initialization timeout after 8 s, or any other error, takes the same remembered-id path.
     */
    private suspend fun restoreSession(client: SupabaseClient): Boolean {
        return try {
            withTimeoutOrNull(8000L) { client.auth.awaitInitialization() }
                ?: throw IllegalStateException("Auth initialization timed out")
            val user = client.auth.currentUserOrNull()
            if (user != null) {
                rememberAccount(user.email)
                true
            } else if (getLastKnownUserId() == null) {
                false
            } else {
                silentReauth(client)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (getLastKnownUserId() == null) false else silentReauth(client)
        }
    }

    /**
     * Returns false without trying during sign-out, while activeOperations is above zero, or when
     * no account name is saved.
     */
    private suspend fun silentReauth(client: SupabaseClient): Boolean {
        if (signingOut || activeOperations.get() > 0) return false
        val accountName = getSavedAccountName() ?: return false
        // callers for the same client share one running re-auth
        val job = refreshMutex.withLock {
            val pending = pendingClientJob
            if (pending != null && pending.first === client && !pending.second.isCompleted) {
                pending.second
            } else {
                // The sign-in runs on the manager's scope, so a caller cancelled while awaiting
                // does not cancel it for the others sharing it.
                scope.async { signInSavedAccount(client, accountName) }
                    .also { pendingClientJob = client to it }
            }
        }
        val ok = try {
            job.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        // Clears the slot only if it still holds this job, so a newer job started since is kept.
        refreshMutex.withLock {
            if (pendingClientJob?.second === job) {
                pendingClientJob = null
            }
        }
        return ok
    }

    /**
     * On success it records the user id, which later lets restoreSession and resolveSessionUserId
     * attempt a re-auth. Any exception, or no user after sign-in, gives false.
     */
    suspend fun signInSavedAccount(client: SupabaseClient, accountName: String): Boolean {
        try {
            client.auth.signInWith(SavedAccountProvider) {
                this.accountName = accountName
            }
            val user = client.auth.currentUserOrNull()
            if (user != null) {
                setLastKnownUserId(user.id)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Runs block in at most two attempts, each limited to 22 s including the wait for a client. It
     * rethrows at once on caller cancellation, on the background conditions without a VPN, or when
     * the state is VpnRequired or Unreachable. Connection-type failures discard the client and its
     * URL so the second attempt connects afresh; other errors wait 3 s and retry with the same
     * client.
     */
    suspend fun <T> withClient(block: suspend SupabaseClient.() -> T): T {
        var lastException: Exception? = null
        var attempt = 0
        while (attempt < 2) {
            val startedAt = System.currentTimeMillis()
            try {
                return withTimeout(22000L) { block(awaitClient()) }
            } catch (e: Exception) {
                // A timeout is treated as a retryable failure, while any other cancellation
                // propagates.
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                lastException = e
                if (vpnId == null) {
                    val since = foregroundSince
                    if (since == null || since > startedAt) throw e
                }
                if (connectionState.value is ConnectionState.VpnRequired
                    || connectionState.value is ConnectionState.Unreachable
                ) {
                    throw e
                }
                val msg = e.message
                val clientLost = generateSequence<Throwable>(e) { it.cause }.toList()
                    .any { it is ConnectionLostException }
                // For example, a RestException with status 500 resets the client, while 401 or 403
                // keeps it because the server answered. An HttpRequestException or a timeout also
                // resets; for anything else the message text decides.
                val resetClient = clientLost || when (e) {
                    is RestException -> e.statusCode != 401 && e.statusCode != 403
                    is HttpRequestException, is TimeoutCancellationException -> true
                    else -> msg != null && (msg.contains("Failed to connect")
                            || msg.contains("ECONNREFUSED")
                            || msg.contains("Connection refused")
                            || msg.contains("timeout", ignoreCase = true)
                            || msg.contains("No reachable Supabase URL")
                            || msg.contains("VPN required"))
                }
                if (resetClient) {
                    val res = activeConnection?.second
                    if (res != null) {
                        recentUrls.remove(res)
                        recentUrls.add(res)
                    }
                    // Clearing supabaseUrl stops connect from giving this URL the preferred first
                    // slot next time.
                    if (res == supabaseUrl) supabaseUrl = null
                    activeConnection?.first?.let { releaseClient(it) }
                    activeConnection = null
                    scope.launch { connectionPool.evictAll() }
                    // A running round's Connecting state is left in place.
                    if (connectionState.value !is ConnectionState.Connecting) {
                        connectionState.value = ConnectionState.Idle
                    }
                } else if (attempt < 1) {
                    // The 3 s delay happens only after the first attempt; after the second, the
                    // loop ends and the last exception is thrown.
                    delay(3000L)
                }
            }
            attempt++
        }
        throw lastException ?: IllegalStateException("withClient exhausted 2 attempts")
    }

    /**
     * The finally block keeps the counter balanced even when block throws or is cancelled.
     */
    suspend fun <T> withActiveOperation(block: suspend () -> T): T {
        activeOperations.incrementAndGet()
        return try {
            block()
        } finally {
            activeOperations.decrementAndGet()
        }
    }

    suspend fun invokeFunction(function: String, body: JsonElement) {
        withClient { functions.invoke(function, body) }
    }

    suspend fun currentUser() = withClient { auth.currentUserOrNull() }

    suspend fun verifyClient() = currentUser()

    // Sets one key of the signed-in user's metadata; null removes its value
    suspend fun setUserMetadata(key: String, value: JsonElement?) {
        withClient { updateUserMetadataTask(value, key) }
    }

    /**
     * Clears cached balance data before the new sign-in, whether or not the sign-in succeeds.
     */
    suspend fun signInWithCredentials(email: String, password: String) {
        resetAccountCache()
        withClient {
            auth.signInWith(Email) {
                this.email = email
                this.password = password
            }
        }
    }

    /**
     * Cancels any pending silent re-auth first so it cannot sign back in, then signs out through
     * withClient. If that fails and clearData is set, the local session is cleared on the active
     * client and the error is swallowed. Without clearData, or on cancellation, the error
     * propagates and the stored account data is kept; otherwise the user id, account name, linked
     * e-mail and balance cache are removed.
     */
    suspend fun signOut(clearData: Boolean) {
        signingOut = true
        try {
            refreshMutex.withLock {
                pendingClientJob?.second?.cancel()
                pendingClientJob = null
            }
            try {
                withClient { auth.signOut() }
            } catch (e: Exception) {
                val cancelled = e is CancellationException && e !is TimeoutCancellationException
                if (!clearData || cancelled) throw e
                try {
                    activeConnection?.first?.auth?.clearSession()
                } catch (e2: Exception) {
                    Log.w("SupabaseManager", "signOut - local session clear failed: " + e2.message)
                }
            }
            setLastKnownUserId(null)
            setSavedAccountName(null)
            setSavedLinkedEmail(null)
            resetAccountCache()
        } finally {
            // Reset in finally, so a failed sign-out leaves re-auth possible again.
            signingOut = false
        }
    }

    /**
     * Only accounts.local identities are recorded; an e-mail sign-in leaves the stored account
     * data unchanged.
     */
    fun storeSessionAccount(client: SupabaseClient) {
        val user = client.auth.currentUserOrNull() ?: return
        val email = user.email
        if (accountNameFromEmail(email) != null) {
            rememberAccount(email)
            setLastKnownUserId(user.id)
            promoteConnectionState()
        }
    }

    /**
     * Returns the session's user id, recovering a missing session by silent re-auth. When a user
     * is found, it refreshes the stored id and linked e-mail and promotes a Connected state to
     * session-loaded.
     */
    suspend fun resolveSessionUserId(client: SupabaseClient): String? {
        var user = client.auth.currentUserOrNull()
        // another operation is running; no re-auth underneath it
        if (activeOperations.get() > 0) return user?.id
        if (user == null) {
            if (getLastKnownUserId() == null) return null
            val reauthed = silentReauth(client)
            val current = client.auth.currentUserOrNull()
            if (reauthed && current != null) {
                setLastKnownUserId(current.id)
                storeLinkedEmail(current.userMetadata?.get("linked_email"), current.email)
                promoteConnectionState()
            } else if (!reauthed && current != null) {
                setLastKnownUserId(current.id)
                storeLinkedEmail(current.userMetadata?.get("linked_email"), current.email)
                promoteConnectionState()
            } else if (reauthed) {
                Log.w("SupabaseManager", "resolveSessionUserId - silent re-auth reported success but user still null")
            } else {
                Log.w("SupabaseManager", "resolveSessionUserId - silent re-auth failed and no session present")
            }
            return current?.id
        }
        val email = user.email
        if (getSavedAccountName() != null && email != null && accountNameFromEmail(email) == null) {
            // the session is on the e-mail identity although a saved account exists
            silentReauth(client)
            user = client.auth.currentUserOrNull()
            // After re-auth the session must be an accounts.local identity; otherwise the call
            // fails instead of returning the e-mail user's id.
            if (user == null || accountNameFromEmail(user.email) == null) {
                throw IllegalStateException("Session is on the email identity; switch to the saved account is pending")
            }
        }
        setLastKnownUserId(user.id)
        storeLinkedEmail(user.userMetadata?.get("linked_email"), user.email)
        promoteConnectionState()
        return user.id
    }

}
