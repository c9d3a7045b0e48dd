package app.vpn.ui

import androidx.fragment.app.Fragment

/** The settings tab as the span and state listeners see it (ProxySettings is the one implementation). */
abstract class HomeFragment : Fragment() {
    abstract fun updateVpnState(state: ConnectionState)

    abstract fun sendFeedbackEmail()
}
