package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject

/**
 * Calls `get_app_setting` with the given parameters and decodes the result as a JSON object.
 */
suspend fun AppSettingFetcher(ctx: SupabaseClient, setting: JsonObject): JsonObject {
    val call = ctx.postgrest
        .rpc("get_app_setting", setting)
        .decodeAs<JsonObject>()
    return call
}
