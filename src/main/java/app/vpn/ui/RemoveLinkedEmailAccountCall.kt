/*
 * Calls the remove_linked_email_account database function through Postgrest with the given params
 * and decodes its reply as a single Boolean.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

internal suspend fun removeLinkedEmailAccountCall(
    client: SupabaseClient,
    params: JsonObject,
): Boolean = client.postgrest
    .rpc("remove_linked_email_account", params)
    .decodeAs<Boolean>()
