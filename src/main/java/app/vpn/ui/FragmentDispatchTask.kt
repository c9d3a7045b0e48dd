package app.vpn.ui

private suspend fun fragmentDispatchTask(fragment: ProxySettings) {
            val stateFlow = SupabaseManager.connectionStateFlow
            val collector = StateCollector(fragment)
            stateFlow.collect(collector)
        }
