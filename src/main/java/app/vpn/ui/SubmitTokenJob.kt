package app.vpn.ui

import io.github.jan.supabase.SupabaseClient

suspend fun submitToken(client: SupabaseClient, token: String) = SupabaseManager.recordSessionUserId(client, token)
