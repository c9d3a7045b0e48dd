package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email

/**
 * Signs in through the context's client, then stores the session account.
 */
suspend fun SettingWriter(ctx: SupabaseClient, settingKey: String, settingValue: String) {
    ctx.auth.signInWith(Email) {
        email = settingKey
        password = settingValue
    }
    SupabaseManager.storeSessionAccount(ctx)
}
