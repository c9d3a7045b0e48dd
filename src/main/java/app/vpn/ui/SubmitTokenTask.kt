/*
 * Calls Supabase Auth updateUser with a WrappedCallback, built from the JSON value and the key, as
 * its builder block, and returns updateUser's result.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserUpdateBuilder
import kotlinx.serialization.json.JsonElement

internal suspend fun SupabaseClient.updateUserMetadataTask(value: JsonElement?, key: String): Any? {
                val auth = this.auth
                val callback = WrappedCallback(value, 2, key)
                @Suppress("UNCHECKED_CAST")
                return auth.updateUser(true, config = callback as UserUpdateBuilder.() -> Unit)
            }
