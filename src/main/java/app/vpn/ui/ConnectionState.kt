package app.vpn.ui

import io.github.jan.supabase.SupabaseClient

/** State of SupabaseManager's connection to the backend. */
sealed class ConnectionState {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    data class Connected(val client: SupabaseClient, val url: String, val sessionLoaded: Boolean) : ConnectionState()
    // no URL answered while the VPN is off
    object VpnRequired : ConnectionState()
    // no URL answered while the VPN is on
    object Unreachable : ConnectionState()
}
