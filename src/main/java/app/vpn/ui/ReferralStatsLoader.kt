package app.vpn.ui

import kotlinx.serialization.json.JsonObject

// Fetch the current user's referral count and bonus days from the server.
// Returns a Pair of (referralCount, daysEarned); returns (0, 0) on any error.
internal suspend fun referralStatsLoader(): Pair<Int, Int> =
    try {
        val params = JsonObject(mutableMapOf())
        val result = SupabaseManager.withClient {
            getUserReferralStatsCall(this, params)
        }
        Pair(
            result["referral_count"] ?: 0,
            result["days_earned"] ?: 0
        )
    } catch (e: Exception) {
        Pair(0, 0)
    }
