package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

internal suspend fun processReferralCall(
    scope: SupabaseClient,
    params: JsonObject,
): ReferralResponse = scope.postgrest
    .rpc("process_referral", params)
    .decodeAs<ReferralResponse>()
