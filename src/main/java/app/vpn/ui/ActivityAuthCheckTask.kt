/*
 * Reacts to one connection state from SupabaseManager's state flow. For Connected, Idle or
 * Unreachable it asks MainActivity to handle the VPN start result and then refresh its data; any
 * other state does nothing.
 */
package app.vpn.ui

import org.dorvonor.gfvpn.MainActivity

internal suspend fun ConnectionState.activityAuthCheckTask(mainActivity: MainActivity) {
                this::class.simpleName
                // Connected is matched by type, while Idle and Unreachable are compared by
                // equality.
                when (this) {
                    is ConnectionState.Connected -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    ConnectionState.Idle -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    ConnectionState.Unreachable -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    else -> {}
                }
            }
