package app.vpn.ui

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Calls `process_referral` with the referral code and the device id.
 */
internal suspend fun processReferralTask(
    referralCode: String,
    deviceId: String,
): ReferralResponse {
    val params = buildJsonObject {
        put("p_referral_code", referralCode)
        put("p_device_id", deviceId)
    }
    return SupabaseManager.withClient {
        processReferralCall(this, params)
    }
}
