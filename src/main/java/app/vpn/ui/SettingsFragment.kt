package app.vpn.ui

import android.content.Intent
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import app.PrefsHelper

/**
 * The settings tab as its listeners and tasks see it: the views and prefs they touch and the
 * actions they start. ProxySettings is the one implementation.
 */
abstract class SettingsFragment : HomeFragment() {
    lateinit var prefs: PrefsHelper
    lateinit var appsButton: Button
    lateinit var needRestart: TextView
    lateinit var topUpButton: Button
    lateinit var transportSpinner: Spinner

    fun isTransportSpinnerReady() = ::transportSpinner.isInitialized

    fun isNeedRestartReady() = ::needRestart.isInitialized

    abstract fun ensureAccountOnline(): Boolean

    abstract fun isBindingReady(): Boolean

    abstract fun saveTransportMode(mode: String)

    abstract fun showConfirmDialog(titleRes: Int, messageRes: Int, intent: Intent?)

    abstract fun showLoadingDialog()

    abstract fun showAccountRequiredToast()

    abstract suspend fun resolveTopUpIdentity(): Pair<String?, String>

    companion object {
        @JvmStatic
        fun applyDomain(fragment: SettingsFragment, mode: String) = fragment.saveTransportMode(mode)

        @JvmStatic
        fun showLoadingDialog(fragment: SettingsFragment) = fragment.showLoadingDialog()

        @JvmStatic
        suspend fun resolveTopUpIdentity(fragment: SettingsFragment) = fragment.resolveTopUpIdentity()
    }
}
