/*
 * Ends this client's Supabase session only, using the local sign-out scope.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.SignOutScope
import io.github.jan.supabase.auth.auth

private suspend fun SupabaseClient.localSignOutTask() {
            val auth = this.auth
            auth.signOut(SignOutScope.LOCAL)
        }
