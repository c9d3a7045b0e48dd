/*
 * Starts a Supabase Auth one-time-password sign-in for an email. The configuration is a
 * SettingsApplier that takes the language code before the createUser flag, the reverse of this
 * function's parameter order.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.OTP

internal suspend fun SupabaseClient.signInFlowTask(email: String, createUser: Boolean, languageCode: String) {
                val auth = this.auth
                val applier = SettingsApplier(email, languageCode, createUser)
                val target = OTP
                auth.signInWith(target, config = applier)
            }
