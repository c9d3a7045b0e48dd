/*
 * Runs the generate_referral_code database function through PostgREST with the given JSON
 * arguments and decodes the reply as ReferralCodeResponse.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

suspend fun generateReferralCodeCall(client: SupabaseClient, params: JsonObject): ReferralCodeResponse =
    client.postgrest.rpc("generate_referral_code", params).decodeAs<ReferralCodeResponse>()
