package app.vpn.ui

import kotlinx.serialization.json.JsonObject

/**
 * Calls `get_app_setting` with the given parameters and decodes the result as a JSON object.
 */
suspend fun AppSettingFetcher(ctx: AppContext, setting: JsonObject): JsonObject {
    val call = ctx.postgrest
        .rpc("get_app_setting", setting)
        .decodeAs<JsonObject>()
    return call
}
