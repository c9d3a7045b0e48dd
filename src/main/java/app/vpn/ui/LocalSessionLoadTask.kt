package app.vpn.ui

private suspend fun w3.b.localSessionLoadTask() {
            val auth = E1.a.K(this)
            (auth as x3.A).n(x3.V.LOCAL)
        }
