/*
 * Asks the backend to generate a referral code; any Exception yields null.
 */
package app.vpn.ui

import kotlinx.serialization.json.JsonObject

suspend fun loadReferralCode(): String? = try {
    val params = JsonObject(mutableMapOf())
    SupabaseManager.withClient { generateReferralCodeCall(this, params) }.code
} catch (e: Exception) { null }
