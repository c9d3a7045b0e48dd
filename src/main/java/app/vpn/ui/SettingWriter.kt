package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email

/**
 * Signs in through the context's client, then stores the session account.
 */
suspend fun emailSignIn(client: SupabaseClient, userEmail: String, userPassword: String) {
    client.auth.signInWith(Email) {
        email = userEmail
        password = userPassword
    }
    SupabaseManager.storeSessionAccount(client)
}
