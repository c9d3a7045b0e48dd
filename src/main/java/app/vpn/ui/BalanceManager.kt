package app.vpn.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.exceptions.RestException
import java.io.File
import java.io.IOException
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorvonor.gfvpn.MainActivity
import org.dorvonor.gfvpn.PreExpiryReminderWorker
import org.dorvonor.gfvpn.TProxyService

// The signed-in account's id as the balance code reads it.
private val AuthApi.lastKnownUserId: String?
    get() = getLastKnownUserId()

// Sign-in and sign-out operations still running.
private val AuthApi.activeAuthOperations
    get() = activeOperations

/**
 * Centralized manager for VPN account balance operations.
 *
 * Handles balance fetching, the in-memory and persisted expiry cache,
 * referral processing and the vpn_state.json file.
 */
object BalanceManager {

    // Account key the in-memory expiry cache belongs to.
    var cachedAccountKey: String? = null

    // In-memory expiry date together with the time it was stored.
    val expiryCache = ExpiryCache<ZonedDateTime> { System.currentTimeMillis() }

    // Timer to deactivate VPN when balance expires
    @JvmField
    var expiryTimer: android.os.CountDownTimer? = null

    // Run when the expiry timer finishes.
    @JvmField
    var pendingJob: (() -> Unit)? = null

    // Set while a balance load is running.
    @JvmField
    var loadInProgress = false

    @Volatile
    var refreshing = false

    // Resolves the balance from the in-memory cache, then from the persisted expiry fields.
    fun resolveBalance(context: Context, isLoggedIn: Boolean): BalanceResult {
        val currentAccountKey = if (isLoggedIn) AuthApi.lastKnownUserId else null
        var expiry: ZonedDateTime? = null
        val cachedExpiry = expiryCache.value
        if (cachedAccountKey == currentAccountKey
            && cachedExpiry != null
            && cachedExpiry.isAfter(ZonedDateTime.now())
        ) {
            expiry = cachedExpiry
        }

        if (expiry == null) {
            try {
                val prefs = context.applicationContext
                    .getSharedPreferences("balance_manager", Context.MODE_PRIVATE)
                val persistedDate = prefs.getString("persisted_expiry_date", null)
                if (persistedDate != null) {
                    val persistedUser = prefs.getString("persisted_expiry_user", null)
                    val parsed = ZonedDateTime.parse(
                        persistedDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    )
                    if (persistedUser == currentAccountKey && parsed.isAfter(ZonedDateTime.now())) {
                        expiry = parsed
                        expiryCache.value = expiry
                        expiryCache.timestamp = System.currentTimeMillis()
                        cachedAccountKey = persistedUser
                    }
                }
            } catch (_: Exception) { }
        }

        val resolvedExpiry = expiry
        return if (resolvedExpiry != null)
            ActiveBalance(resolvedExpiry, daysUntilExpiry(resolvedExpiry), isLoggedIn, true)
        else
            NoBalance
    }

    // The expiry date known on this device (cache, then persisted fields), as the loader falls back to it.
    fun fetchExpiryDate(context: Context, isLoggedIn: Boolean): BalanceResult = resolveBalance(context, isLoggedIn)

    // Clears the in-memory expiry cache and the account it belongs to.
    @JvmStatic
    fun clearCache() {
        expiryCache.value = null
        expiryCache.timestamp = 0L
        cachedAccountKey = null
    }

    // Clears the in-memory cache and the persisted expiry fields.
    fun clearPersistedExpiry(context: Context) {
        clearCache()
        try {
            context.applicationContext.getSharedPreferences("balance_manager", Context.MODE_PRIVATE)
                .edit()
                .remove("persisted_expiry_date")
                .remove("persisted_expiry_user")
                .apply()
        } catch (_: Exception) { }
    }

    // Whole days left until expiry, rounded up; 0 once expired.
    fun daysUntilExpiry(expiry: ZonedDateTime): Int {
        val now = ZonedDateTime.now()
        if (!expiry.isAfter(now)) return 0
        val seconds = java.time.Duration.between(now, expiry).seconds
        if (seconds <= 0) return 0
        return Math.ceil(seconds / 86400.0).toInt()
    }

    // Returns this device's Android ID.
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
    }

    // Extracts the value of the code parameter from a referral link or referrer string.
    @JvmStatic
    fun extractReferralCode(input: String): String? {
        if (input.isBlank()) return null
        // Decode percent-encoded input so an encoded '?' doesn't hide the code parameter.
        val decoded = try {
            java.net.URLDecoder.decode(input, java.nio.charset.StandardCharsets.UTF_8.name())
        } catch (_: Exception) {
            input
        }
        val m = Regex("""(?:^|[?&])code=([^&]*)""").find(decoded) ?: return null
        return m.groupValues[1].trim().takeIf { it.isNotEmpty() }
    }

    // Stores the referral code that got a final server answer and clears the pending code.
    fun saveTerminalReferralCode(context: Context, referralCode: String) {
        context.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("last_terminal_referral_code", referralCode)
            .remove("pending_install_referral")
            .commit()
    }

    // Parse a vpn_state.json document. Missing fields get default values.
    fun parseVpnState(json: org.json.JSONObject): VpnStateSnapshot {
        val nodeList = mutableListOf<CachedNode>()
        val nodesArray = json.optJSONArray("cached_nodes")
        if (nodesArray != null) {
            for (i in 0 until nodesArray.length()) {
                val node = nodesArray.getJSONObject(i)
                nodeList.add(
                    CachedNode(
                        serverId        = node.optLong("connection_id", 0L),
                        transportType   = node.optString("transport_type", ""),
                        sni             = node.optString("sni", ""),
                        host            = node.optString("host", ""),
                        ip              = node.optString("ip", ""),
                        backendGroup    = node.optString("backend_group", ""),
                    )
                )
            }
        }
        return VpnStateSnapshot(
            isConnected           = json.optBoolean("is_connected", false),
            socksPort             = json.optInt("socks_port", -1),
            socksUsername         = json.optString("socks_username", ""),
            socksPassword         = json.optString("socks_password", ""),
            httpProxyPort         = json.optInt("http_proxy_port", -1),
            connectionStartTimeMs = json.optLong("connection_start_time_ms", 0L),
            nodeChangeCount       = json.optInt("node_change_count", 0),
            cachedNodes           = nodeList,
            lastUpdatedAtMs       = json.optLong("last_updated_at_ms", 0L),
        )
    }

    // Replaces the unique reminder work with one that runs the given number of days before expiry.
    fun scheduleExpiryReminder(
        expiry: ZonedDateTime,
        workManager: WorkManager,
        now: ZonedDateTime,
        daysBefore: Long,
        workName: String,
    ) {
        val reminderTime = expiry.minusDays(daysBefore)
        workManager.cancelUniqueWork(workName)
        if (reminderTime.isAfter(now)) {
            val delayMs = Duration.between(now, reminderTime).toMillis()
            val inputData = workDataOf("days_before_expiry" to daysBefore)
            val request = OneTimeWorkRequestBuilder<PreExpiryReminderWorker>()
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
        }
    }

    // Returns the balance: a fresh in-memory value if there is one, else the server value.
    // Authentication failures give NoBalance; other failures fall back to the cached value.
    suspend fun fetchBalance(context: Context): BalanceResult {
        val isLoggedIn = AuthApi.lastKnownUserId != null
        val userId = AuthApi.lastKnownUserId
        if (expiryTimer == null && !loadInProgress) {
            val accountKey = if (isLoggedIn) userId else null
            var cached: ZonedDateTime? = null
            if (cachedAccountKey == accountKey) {
                cached = expiryCache.value
                // The in-memory value is trusted for 15 minutes
                if (cached == null || System.currentTimeMillis() - expiryCache.timestamp >= 900000L) {
                    cached = null
                }
                if (cached == null || !cached.isAfter(ZonedDateTime.now())) {
                    cached = null
                }
            }
            if (cached != null) {
                return ActiveBalance(cached, daysUntilExpiry(cached), isLoggedIn, true)
            }
        }
        if (AuthApi.activeAuthOperations.get() > 0) {
            return resolveBalance(context, isLoggedIn)
        }
        try {
            return AuthApi.withClient {
                loadBalanceFromServer(this, isLoggedIn, userId, context)
            }
        } catch (e: Exception) {
            var cause: Throwable? = e
            while (cause != null) {
                if (cause is RestException && (cause.statusCode == 401 || cause.statusCode == 403)) {
                    return NoBalance
                }
                val message = cause.message ?: ""
                if (message.contains("JWT expired", ignoreCase = true)
                    || message.contains("Invalid JWT", ignoreCase = true)
                    || message.contains("401")
                    || message.contains("authentication", ignoreCase = true)
                    && !message.contains("authentication required for SOCKS", ignoreCase = true)
                ) {
                    return NoBalance
                }
                cause = cause.cause
            }
            return resolveBalance(context, isLoggedIn)
        }
    }

    // Loads the balance from the server for the session's user.
    suspend fun loadBalanceFromServer(client: SupabaseClient, isLoggedIn: Boolean, userId: String?, context: Context): BillingState =
        ExpiryDateLoader(isLoggedIn, userId, context).invoke(client, AuthApi.resolveSessionUserId(client))

    // Returns the shared TextHolder, creating it on first use.
    fun textHolder(): TextHolder {
        val current = TextHolder.instance
        if (current != null) {
            return current
        }
        synchronized(this) {
            var holder = TextHolder.instance
            if (holder == null) {
                holder = TextHolder()
                holder.text = ""
                TextHolder.instance = holder
            }
            return holder
        }
    }

    // Returns the shared AppContextHolder, creating it from the application context on first use.
    fun appContextHolder(activity: MainActivity): AppContextHolder {
        val current = AppContextHolder.instance
        if (current != null) {
            return current
        }
        synchronized(this) {
            var holder = AppContextHolder.instance
            if (holder == null) {
                holder = AppContextHolder(activity.applicationContext)
                AppContextHolder.instance = holder
            }
            return holder
        }
    }

    // Deletes vpn_state.json and its temporary file.
    @Synchronized
    fun deleteVpnState(context: ContextWrapper) {
        try {
            File(context.filesDir, "vpn_state.json").delete()
            File(context.filesDir, "vpn_state.json.tmp").delete()
        } catch (_: Exception) { /* best-effort */ }
    }

    // Write the given JSON as the active vpn_state.json via write-to-tmp + rename.
    @Synchronized
    fun saveVpnState(context: TProxyService, state: org.json.JSONObject) {
        val tmp = File(context.filesDir, "vpn_state.json.tmp")
        val dst = File(context.filesDir, "vpn_state.json")
        try {
            tmp.writeText(state.toString())
            // Fall back to copy + delete when the rename fails.
            if (!tmp.renameTo(dst)) {
                tmp.copyTo(dst, overwrite = true)
                tmp.delete()
            }
        } catch (_: IOException) {
            try { if (tmp.exists()) tmp.delete() } catch (_: Exception) { /* best-effort cleanup */ }
        }
    }

    // Applies a referral code from the install referrer or a deep link.
    // The code stays pending until the server gives a final answer, so failures can be retried.
    suspend fun processInstallReferral(
        context: MainActivity,
        intent: Intent?,
    ): Any {
        val referralCode = intent?.getStringExtra("pending_referral_code")
        if (!referralCode.isNullOrEmpty()) {
            context.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("pending_install_referral", referralCode)
                .commit()
        }

        val pendingRef = context.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
            .getString("pending_install_referral", null) ?: return NoPendingReferral
        if (pendingRef == context.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                .getString("last_terminal_referral_code", null)) {
            context.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                .edit()
                .remove("pending_install_referral")
                .commit()
            return NoPendingReferral
        }

        // Referrals are only sent with a ready session; otherwise the code stays pending.
        if (AuthApi.connectionStateFlow.value !is ConnectionState.Connected) {
            return Retryable
        }

        return try {
            val androidId = getAndroidId(context)
            val response = withContext(Dispatchers.IO) {
                processReferralTask(referralCode = pendingRef, deviceId = androidId)
            }
            val isApplied = response.isApplied
            // A parsed response is a final answer from the server.
            saveTerminalReferralCode(context, pendingRef)
            if (isApplied) {
                Applied(response.message)
            } else {
                Terminal(response.message)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Propagate cancellation
            throw e
        } catch (e: Exception) {
            // Any other error: pendingRef stays in SharedPrefs for retry
            Retryable
        }
    }

}
