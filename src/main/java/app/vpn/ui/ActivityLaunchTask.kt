package app.vpn.ui

import org.dorvonor.gfvpn.MainActivity

private suspend fun activityLaunchTask(mainActivity: MainActivity) {
                val stateFlow = SupabaseManager.connectionStateFlow
                h6.q.a(stateFlow, { state -> state.activityAuthCheckTask(mainActivity) })
            }
