/*
 * Builds a StringFieldSetter from the account name and email address, passes it to L6.a.X along
 * with values derived from the receiver, and then stores the session account through
 * SupabaseManager.
 */
package app.vpn.ui

private suspend fun w3.b.sendCodeTask(accountName: String, emailAddress: String) {
                val auth = E1.a.K(this)
                val config = StringFieldSetter(accountName, 1, emailAddress)
                val authString = K0.t.n(auth)
                val provider = A3.m.a
                val client = (auth as x3.A).c
                val request = x3.w(auth, null)
                L6.a.X(provider, client, request, authString, config)
                SupabaseManager.storeSessionAccount(this)
            }
