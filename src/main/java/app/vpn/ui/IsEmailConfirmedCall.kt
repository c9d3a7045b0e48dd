/*
 * Runs the is_email_confirmed database function through PostgREST with the given arguments and
 * decodes the Boolean reply.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

suspend fun isEmailConfirmedCall(client: SupabaseClient, params: JsonObject): Boolean =
    client.postgrest.rpc("is_email_confirmed", params).decodeAs<Boolean>()
