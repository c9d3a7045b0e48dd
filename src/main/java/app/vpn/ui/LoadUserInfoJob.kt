package app.vpn.ui

import kotlinx.serialization.json.JsonObject

suspend fun loadUserInfo(): String? = try {
    val params = JsonObject(mutableMapOf())
    SupabaseManager.withClient { generateReferralCodeCall(this, params) }.code
} catch (e: Exception) { null }
