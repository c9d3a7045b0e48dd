package app.vpn.ui

private suspend fun w3.b.signInFlowTask(accountName: String, enabled: Boolean, token: String) {
                val auth = E1.a.K(this)
                val applier = SettingsApplier(accountName, token, enabled)
                val target = A3.u.a
                D2.b.v0(auth, target, applier)
            }
