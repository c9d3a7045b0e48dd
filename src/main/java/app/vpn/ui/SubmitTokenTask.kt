package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserUpdateBuilder
import kotlinx.serialization.json.JsonElement

internal suspend fun SupabaseClient.submitTokenTask(initFn: JsonElement?, accountName: String): Any? {
                val auth = this.auth
                val callback = WrappedCallback(initFn, 2, accountName)
                @Suppress("UNCHECKED_CAST")
                return auth.updateUser(true, config = callback as UserUpdateBuilder.() -> Unit)
            }
