package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email

private suspend fun SupabaseClient.sendCodeTask(accountName: String, emailAddress: String) {
                val auth = this.auth
                val config = StringFieldSetter(accountName, 1, emailAddress)
                val provider = Email
                auth.signInWith(provider, config = config)
                SupabaseManager.storeSessionAccount(this)
            }
