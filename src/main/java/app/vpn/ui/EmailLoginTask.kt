package app.vpn.ui

private suspend fun w3.b.emailLoginTask(accountName: String, emailAddress: String) {
                val auth = E1.a.K(this)
                val block = StringArgBlock(accountName, 1)
                (auth as x3.A).s("email", emailAddress, block)
                SupabaseManager.storeSessionAccount(this)
            }
