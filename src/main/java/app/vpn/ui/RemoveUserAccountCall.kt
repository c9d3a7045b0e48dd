/*
 * Runs the remove_user_account database function through PostgREST with the given arguments and
 * decodes the Boolean reply.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

suspend fun removeUserAccountCall(client: SupabaseClient, params: JsonObject): Boolean =
    client.postgrest.rpc("remove_user_account", params).decodeAs<Boolean>()
