/*
 * Passes the client and token to AuthApi.recordSessionUserId and returns its result.
 */
package app.vpn.ui

import io.github.jan.supabase.SupabaseClient

suspend fun submitToken(client: SupabaseClient, token: String) = AuthApi.recordSessionUserId(client, token)
