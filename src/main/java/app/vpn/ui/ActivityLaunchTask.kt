/*
 * Suspends while collecting SupabaseManager's connection state flow, handing each emitted state to
 * activityAuthCheckTask for the given MainActivity.
 */
package app.vpn.ui

import org.dorvonor.gfvpn.MainActivity

internal suspend fun activityLaunchTask(mainActivity: MainActivity) {
                val stateFlow = SupabaseManager.connectionStateFlow
                stateFlow.collect { state -> state.activityAuthCheckTask(mainActivity) }
            }
