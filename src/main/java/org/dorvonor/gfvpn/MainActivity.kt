/*
 * Builds the main screen's three tab fragments, shows the VPN one first and switches tabs by
 * hiding and showing fragments instead of replacing them. VPN state comes from a
 * VpnStateViewModel, which several methods read to decide the news tab's badge and opening.
 * onCreate registers one VpnBroadcastReceiver per action, and onDestroy unregisters them. The
 * static instance and initRequested fields let other code reach the live activity and keep the
 * first load from running twice.
 */
package org.dorvonor.gfvpn

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.PrefsHelper
import app.serial.Dispatcher
import app.vpn.ui.BrowserFragment
import app.vpn.ui.DialogCancelListener
import app.vpn.ui.DismissListener
import app.vpn.ui.MainDialogClickListener
import app.vpn.ui.NotificationHelper
import app.vpn.ui.ObserverAdapter
import app.vpn.ui.PendingReferralCoroutine
import app.vpn.ui.PromptRunnable
import app.vpn.ui.SettingsFragment
import app.vpn.ui.ReferralStore
import app.vpn.ui.ServerSelectionFragment
import app.vpn.ui.SubscriptionStateHandler
import app.vpn.ui.TopicSyncRoutine
import app.vpn.ui.VersionCheck
import app.vpn.ui.VpnBroadcastReceiver
import app.vpn.ui.VpnState
import app.vpn.ui.VpnStateViewModel
import app.vpn.ui.VpnUtils
import app.vpn.ui.activityLaunchTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.ActivityMainBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The main screen: bottom navigation with the VPN, news and settings tabs; it follows the VPN
 * service's broadcasts, asks for the VPN permission and shows the update and expired dialogs.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var prefs: PrefsHelper
    lateinit var vpnStateViewModel: VpnStateViewModel
    lateinit var notificationHelper: NotificationHelper
    lateinit var vpnFragment: ServerSelectionFragment
    lateinit var newsFragment: BrowserFragment
    lateinit var settingsFragment: SettingsFragment
    lateinit var currentFragment: Fragment

    // The expired dialog while it shows; DismissListener clears it.
    @JvmField
    var updateDialog: AlertDialog? = null

    private val receivers = mutableListOf<BroadcastReceiver>()
    /**
     * Holds the pending-referral job so handleVpnStartResult starts a new one only when the
     * previous one is no longer active.
     */
    private var referralCheck: Job? = null

    /**
     * This is registered as a property initializer, before the activity starts, as the Activity
     * Result API requires. On RESULT_OK the toggle click is replayed now that permission has been
     * granted; otherwise the state drops to DISCONNECTED with the denial message.
     */
    private val vpnPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            vpnFragment.onClick(vpnFragment.vpnToggle)
        } else {
            vpnStateViewModel.updateState(VpnState.DISCONNECTED, getString(R.string.vpn_permission_denied))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instance points at the newest MainActivity. onDestroy clears it only if it still points
        // at this one, so destroying an older activity after a newer one has started leaves the
        // newer reference in place.
        instance = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PrefsHelper(this)
        notificationHelper = NotificationHelper(this)
        // A ViewModelProvider scoped to this activity returns the same VpnStateViewModel across
        // configuration changes.
        vpnStateViewModel = ViewModelProvider(this)[VpnStateViewModel::class.java]

        vpnFragment = ServerSelectionFragment()
        newsFragment = BrowserFragment()
        settingsFragment = SettingsFragment()
        // Only vpnFragment is added now; showTab adds the news and settings fragments the first
        // time they are selected.
        currentFragment = vpnFragment
        // commitNow runs the transaction synchronously, so vpnFragment is attached when this line
        // returns.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, vpnFragment).commitNow()
        binding.bottomNavigation.setOnItemSelectedListener { showTab(it.itemId) }
        updateNavigationMenu()

        vpnStateViewModel.state.observe(this, ObserverAdapter(Dispatcher(11, this), 0))
        // forEachIndexed passes each action's position as kind, so the list order decides the
        // receivers' kinds: 0 for CONFIG_UPDATED through 3 for VPN_STATUS_CHANGED.
        listOf(
            "org.dorvonor.gfvpn.CONFIG_UPDATED",
            "org.dorvonor.gfvpn.TRAFFIC_STATS",
            "org.dorvonor.gfvpn.VPN_NODE_INFO",
            "org.dorvonor.gfvpn.VPN_STATUS_CHANGED",
        ).forEachIndexed { kind, action ->
            val receiver = VpnBroadcastReceiver(this, kind)
            // RECEIVER_NOT_EXPORTED keeps these receivers from getting broadcasts sent by other
            // apps.
            ContextCompat.registerReceiver(this, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
            receivers.add(receiver)
        }
        lifecycleScope.launch { activityLaunchTask(this@MainActivity) }
    }

    override fun onDestroy() {
        // Each receiver registered in onCreate is unregistered here, and the list is cleared so
        // none is unregistered twice.
        receivers.forEach { unregisterReceiver(it) }
        receivers.clear()
        if (instance === this) instance = null
        super.onDestroy()
    }

    private fun showTab(itemId: Int): Boolean {
        val target: Fragment = when (itemId) {
            R.id.navigation_news -> newsFragment
            R.id.navigation_settings -> settingsFragment
            else -> vpnFragment
        }
        // This also runs when the target is the current fragment but not yet added. For example,
        // selecting news from the VPN tab hides vpnFragment and adds newsFragment the first time;
        // later selections only show it.
        if (target !== currentFragment || !target.isAdded) {
            val transaction = supportFragmentManager.beginTransaction().hide(currentFragment)
            if (target.isAdded) transaction.show(target) else transaction.add(R.id.fragment_container, target)
            transaction.commitNow()
            currentFragment = target
        }
        // The check is posted so it reads selectedItemId after the navigation view has applied the
        // selection, which happens only once this listener returns true.
        binding.bottomNavigation.post { updateNewsBadge() }
        return true
    }

    // The news tab shows for the languages the news page serves, once the user has taken it up.
    fun updateNavigationMenu() {
        binding.bottomNavigation.menu.findItem(R.id.navigation_news).isVisible =
            prefs.isNewsTabEnabled() && VpnUtils.isNewsLanguageSupported(this)
    }

    // A dot on the news tab while the VPN is connected and another tab is open.
    fun updateNewsBadge() {
        val nav = binding.bottomNavigation
        // For example, on the VPN tab while CONNECTED with the news item visible, the badge shows;
        // selecting news or disconnecting removes it on the next call.
        if (nav.menu.findItem(R.id.navigation_news).isVisible
            && vpnStateViewModel.state.value == VpnState.CONNECTED
            && nav.selectedItemId != R.id.navigation_news
        ) {
            nav.getOrCreateBadge(R.id.navigation_news).isVisible = true
        } else {
            nav.removeBadge(R.id.navigation_news)
        }
    }

    // The news page loads through the tunnel: open it once connected if its tab is the one chosen.
    fun showNewsIfConnected() {
        if (vpnStateViewModel.state.value == VpnState.CONNECTED
            && binding.bottomNavigation.selectedItemId == R.id.navigation_news
        ) {
            // If news is already the added current fragment, showTab skips the transaction but
            // still refreshes the badge.
            showTab(R.id.navigation_news)
        }
    }

    fun showNodeInfo(backendGroup: String) {
        vpnStateViewModel.ipAddressState.value = backendGroup
    }

    fun refreshData() {
        // The launch is tied to lifecycleScope, so the work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { handleVpnStartResult() }
    }

    fun refreshVpnState() {
        vpnStateViewModel.refreshAccountState()
    }

    suspend fun handleVpnStartResult() {
        SubscriptionStateHandler(this)
        // A referral code handed to this screen, or still pending, is applied once the backend answers
        if (referralCheck?.isActive != true) referralCheck = lifecycleScope.launch(block = PendingReferralCoroutine(this))
        // The push topics follow the user's state; the subscriptions complete when Firebase syncs
        lifecycleScope.launch { TopicSyncRoutine(ReferralStore(this@MainActivity)) }
    }

    fun startInitialLoad() {
        // initRequested is static, so this guard holds across recreated MainActivity instances for
        // the life of the process.
        if (initRequested) return
        initRequested = true
        lifecycleScope.launch { VersionCheck(this@MainActivity) }
        // View.post runs the prompt on the main thread once the root is attached, after the
        // current pass.
        binding.root.post(PromptRunnable(this, 0))
    }

    fun requestVpnPermission(intent: Intent) {
        vpnPermission.launch(intent)
    }

    fun showUpdateDialog(version: String) {
        // Returns early when the activity is finishing or destroyed, because showing a dialog
        // without a live window can throw.
        if (isFinishing || isDestroyed) return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.update_available_title)
            .setMessage(getString(R.string.update_available_message, version))
            .setPositiveButton(R.string.update_now) { _, _ ->
                try {
                    // A market URI needs an app that handles it; with none, startActivity throws
                    // ActivityNotFoundException, which the catch absorbs.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    e.message
                }
            }
            .setNegativeButton(R.string.update_later, null)
            .show()
    }

    fun showExpiredDialog(userId: String?) {
        // Only one expired dialog shows at a time: a call made while updateDialog is showing
        // returns here.
        if (isFinishing || isDestroyed || updateDialog?.isShowing == true) return
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.expired_title)
            .setMessage(if (userId != null) R.string.expired_message_account else R.string.expired_message_trial)
            .setPositiveButton(R.string.expired_top_up, MainDialogClickListener(this, 5))
            .setNegativeButton(R.string.update_later, MainDialogClickListener(this, 6))
            .setOnCancelListener(DialogCancelListener(1, this))
            .setOnDismissListener(DismissListener(this))
            .create()
        // The dialog is stored before show, so a call made while it is visible is caught by the
        // guard above.
        updateDialog = dialog
        dialog.show()
    }

    companion object {
        @JvmField
        var instance: MainActivity? = null

        // Set while the first load (version check, prompts) has run; VersionCheck clears it when it fails.
        @JvmField
        var initRequested: Boolean = false
    }
}
