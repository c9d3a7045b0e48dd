package app.vpn.ui

private suspend fun w3.b.submitTokenTask(initFn: D6.F, accountName: String): Any? {
                val auth = E1.a.K(this)
                val callback = WrappedCallback(initFn, 2, accountName)
                val authString = K0.t.n(auth)
                return (auth as x3.A).r(true, authString, callback)
            }
