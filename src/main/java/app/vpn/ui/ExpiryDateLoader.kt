package app.vpn.ui

import android.content.Context
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Objects
import kotlin.reflect.typeOf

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
    suspend operator fun invoke(session: w3.b_2, userId: String?): Any {
        if (checkUser) {
            if (userId == null || userId != expectedUserId) {
                return BalanceManager.fetchExpiryDate(context, true)
            }
        }

        val verifiedDays: String? = (E1.a_2.K(session) as x3.A_2).h()?.a
        if (userId != null && verifiedDays == null) {
            return BalanceManager.fetchExpiryDate(context, true)
        }

        val androidId = BalanceManager.getAndroidId(context)
        val client = D2.b_2.g0(session)
        val params = D6.B_2()
        L6.a_2.L(params, "p_device_id", androidId)
        val response: L3.a_2 = a.a_2.z0(client, "get_user_expiry_date", params.a())

        val serializer = (response.b as H3.h_2).e
        val dto = serializer.t(typeOf<ExpiryDateResponse>(), response.a) as ExpiryDateResponse
        val expiryDate = ZonedDateTime.parse(dto.expiryDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val hasSubscription = userId != null

        Objects.toString(expiryDate)
        Objects.toString(ZonedDateTime.now(ZoneOffset.UTC))

        // A signed-in user must still be the session's user; an expired date with a
        // changed session falls back as well.
        if (userId != null) {
            val user: C3.f_2? = (E1.a_2.K(session) as x3.A_2).i()
            val currentVerifiedDays: String? = (E1.a_2.K(session) as x3.A_2).h()?.a

            val purchaserIsKnown = user?.i_2 == userId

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
        BalanceManager.cachedAccountKey = userId
        try {
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            context.applicationContext?.getSharedPreferences("balance_manager", Context.MODE_PRIVATE)?.edit()?.apply {
                putString("persisted_expiry_date", expiryDate.format(formatter))
                if (userId != null) putString("persisted_expiry_user", userId)
                else remove("persisted_expiry_user")
                apply()
            }
        } catch (_: Exception) { }

        try {
            val now = ZonedDateTime.now()
            val scheduler = K0.r_2.p0(context.applicationContext)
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
