package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.OTP

internal suspend fun SupabaseClient.signInFlowTask(accountName: String, enabled: Boolean, token: String) {
                val auth = this.auth
                val applier = SettingsApplier(accountName, token, enabled)
                val target = OTP
                auth.signInWith(target, config = applier)
            }
