package app.vpn.ui

import kotlinx.serialization.json.JsonObject

suspend fun loadUserInfo(): String? = try {
    val params = JsonObject(mutableMapOf())
    AuthApi.withClient { generateReferralCodeCall(it, params) }.code
} catch (e: Exception) { null }
