/*
 * Fetches this device's expiry date from the backend and turns it into an ExpiredBalance or
 * ActiveBalance result. A signed-in caller needs a session token before the remote call, and the
 * session user must still match after it. Otherwise the result comes from
 * BalanceManager.fetchExpiryDate. Only an active date reaches BalanceManager.expiryCache, the
 * "balance_manager" preferences and the three WorkManager reminders.
 */
package app.vpn.ui

import android.content.Context
import androidx.work.WorkManager
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Objects
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Loads the expiry date for this device through the `get_user_expiry_date` call,
 * caches and persists it while it is active and schedules the expiry reminders.
 *
 * When [checkUser] is set, any user id other than [expectedUserId] falls back to
 * [BalanceManager.fetchExpiryDate].
 */
class ExpiryDateLoader(
    private val checkUser: Boolean,
    private val expectedUserId: String?,
    private val context: Context
) {
    suspend operator fun invoke(session: SupabaseClient, userId: String?): BillingState {
        if (checkUser) {
            if (userId == null || userId != expectedUserId) {
                return BalanceManager.fetchExpiryDate(context, true)
            }
        }

        val verifiedDays: String? = session.auth.currentSessionOrNull()?.accessToken
        // A signed-in caller without an access token falls back before any network call; with a
        // null userId the call goes ahead using only the device id.
        if (userId != null && verifiedDays == null) {
            return BalanceManager.fetchExpiryDate(context, true)
        }

        val androidId = BalanceManager.getAndroidId(context)
        val client = session.postgrest
        val params = buildJsonObject { put("p_device_id", androidId) }
        val response = client.rpc("get_user_expiry_date", params)

        // The date must be ISO offset text; a parse failure here is not caught and reaches the
        // caller.
        val dto = response.decodeAs<ExpiryDateResponse>()
        val expiryDate = ZonedDateTime.parse(dto.expiryDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val hasSubscription = userId != null

        Objects.toString(expiryDate)
        Objects.toString(ZonedDateTime.now(ZoneOffset.UTC))

        // A signed-in user must still be the session's user; an expired date with a
        // changed session falls back as well.
        if (userId != null) {
            // The token is read a second time after the remote call. The result falls back if the
            // session user differs, or if the date is already past and the token changed between
            // the two reads.
            val user: UserInfo? = session.auth.currentUserOrNull()
            val currentVerifiedDays: String? = session.auth.currentSessionOrNull()?.accessToken

            val purchaserIsKnown = user?.id == userId

            val userNotYetExpired = !expiryDate.isAfter(ZonedDateTime.now()) && currentVerifiedDays != verifiedDays

            if (!purchaserIsKnown || userNotYetExpired) {
                expiryDate.toString()
                return BalanceManager.fetchExpiryDate(context, true)
            }
        }

        // Only cache active expiry dates, never expired ones.
        if (!expiryDate.isAfter(ZonedDateTime.now())) {
            return ExpiredBalance(expiryDate, hasSubscription)
        }

        // Cache the active date in memory and persist it.
        BalanceManager.expiryCache.apply {
            this.daysVal = expiryDate
            timestamp = System.currentTimeMillis()
        }
        // Set to null for an anonymous caller.
        BalanceManager.cachedAccountKey = userId
        try {
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            context.applicationContext?.getSharedPreferences("balance_manager", Context.MODE_PRIVATE)?.edit()?.apply {
                putString("persisted_expiry_date", expiryDate.format(formatter))
                // Removing the key for anonymous callers keeps a stored date from staying paired
                // with an earlier user.
                if (userId != null) putString("persisted_expiry_user", userId)
                else remove("persisted_expiry_user")
                // Written asynchronously; any exception while getting the editor is swallowed and
                // the result is still returned.
                apply()
            }
        } catch (_: Exception) { }

        try {
            val now = ZonedDateTime.now()
            val scheduler = WorkManager.getInstance(context.applicationContext)
            // Each offset (7, 3 and 1 days before expiry) uses its own reminder name. Scheduling
            // errors are swallowed, so a failure still returns an ActiveBalance.
            BalanceManager.scheduleExpiryReminder(
                expiryDate,
                scheduler,
                now,
                7L,
                "pre_expiry_reminder_7_days"
            )
            BalanceManager.scheduleExpiryReminder(
                expiryDate,
                scheduler,
                now,
                3L,
                "pre_expiry_reminder_3_days"
            )
            BalanceManager.scheduleExpiryReminder(
                expiryDate,
                scheduler,
                now,
                1L,
                "pre_expiry_reminder_1_day"
            )
        } catch (e: Exception) { e.message }
        return ActiveBalance(
            expiryDate,
            BalanceManager.daysUntilExpiry(expiryDate),
            hasSubscription,
            false
        )
    }
}
