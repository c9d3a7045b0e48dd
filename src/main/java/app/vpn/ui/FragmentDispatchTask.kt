/*
 * Collects SupabaseManager's connection state flow into a StateCollector built for the given
 * SettingsFragment, which receives each emitted state.
 */
package app.vpn.ui

private suspend fun fragmentDispatchTask(fragment: SettingsFragment) {
            val stateFlow = SupabaseManager.connectionStateFlow
            val collector = StateCollector(fragment)
            stateFlow.collect(collector)
        }
