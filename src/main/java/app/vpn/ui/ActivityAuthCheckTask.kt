package app.vpn.ui

import org.dorvonor.gfvpn.MainActivity

internal suspend fun ConnectionState.activityAuthCheckTask(mainActivity: MainActivity) {
                this::class.simpleName
                when (this) {
                    is ConnectedState -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    IdleState -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    ErrorState -> {
                        mainActivity.handleVpnStartResult()
                        mainActivity.refreshData()
                    }
                    else -> {}
                }
            }
