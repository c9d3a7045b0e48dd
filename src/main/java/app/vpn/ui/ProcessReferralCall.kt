/*
 * Calls process_referral through Postgrest and decodes the reply as a ReferralResponse;
 * processReferralTask sends p_referral_code and p_device_id as the params.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

internal suspend fun processReferralCall(
    client: SupabaseClient,
    params: JsonObject,
): ReferralResponse = client.postgrest
    .rpc("process_referral", params)
    .decodeAs<ReferralResponse>()
