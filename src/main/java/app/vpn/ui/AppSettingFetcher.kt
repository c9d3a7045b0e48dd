package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

/**
 * Calls `get_app_setting` with the given parameters and decodes the result as a JSON object.
 */
suspend fun AppSettingFetcher(client: SupabaseClient, params: JsonObject): JsonObject {
    val call = client.postgrest
        .rpc("get_app_setting", params)
        .decodeAs<JsonObject>()
    return call
}
