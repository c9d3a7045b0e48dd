/*
 * Verifies an email one-time code with Supabase Auth for the given address. Only after that call
 * returns does it store the session account through SupabaseManager, so a throwing verification
 * stores nothing.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.auth

internal suspend fun SupabaseClient.emailLoginTask(email: String, code: String) {
                val auth = this.auth
                auth.verifyEmailOtp(type = OtpType.Email.EMAIL, email = email, token = code)
                SupabaseManager.storeSessionAccount(this)
            }
