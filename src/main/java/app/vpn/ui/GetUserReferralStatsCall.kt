/*
 * Calls the get_user_referral_stats database function through Postgrest; referralStatsLoader
 * passes empty params and reads referral_count and days_earned from the decoded map.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

internal suspend fun getUserReferralStatsCall(
    client: SupabaseClient,
    params: JsonObject,
): Map<String, Int> = client.postgrest
    .rpc("get_user_referral_stats", params)
    .decodeAs<Map<String, Int>>()
