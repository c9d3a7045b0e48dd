package app.vpn.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import org.dorvonor.gfvpn.R
import app.PrefsHelper
import app.vpn.ui.ConnectionState as VpnState
import binding.SettingsBinding
import app.serial.Dispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

private typealias Prefs = PrefsHelper

// The vendor background-settings intents (AutoStartIntents) under the names this tab uses.
private object PowerfulAndroid {
    fun anyBgDataRestrictIntent(context: Context): Intent? = AutoStartIntents.miuiSecurityCenterIntent(context)

    fun isAutoStartSupported(context: Context): Boolean = AutoStartIntents.isXiaomiDevice(context)

    fun autostartIntent(context: Context): Intent? = AutoStartIntents.autoStartIntent(context)

    fun notifIntent(context: Context): Intent = AutoStartIntents.settingsIntent(context)

    fun generalConfigIntent(context: Context): Intent = AutoStartIntents.batteryOptimizationIntent(context)

    fun isDozeDisabled(context: Context): Boolean = AutoStartIntents.isIgnoringBatteryOptimizations(context)
}

class ProxySettings : SettingsFragment() {

    private var binding: SettingsBinding? = null
    private var menuItems: List<SettingsMenuItem> = emptyList()

    private lateinit var globalCheckBox: CheckBox
    private lateinit var versionText: TextView
    private lateinit var loggedOutContainer: View
    private lateinit var loggedInContainer: View
    private lateinit var vpnRequiredContainer: View
    private lateinit var loginNameText: TextView
    private lateinit var linkedEmailText: TextView
    private lateinit var loginTabButton: Button
    private lateinit var registerTabButton: Button
    private lateinit var logoutButton: Button
    private lateinit var addEmailTextButton: TextView
    private lateinit var removeEmailTextButton: TextView
    private lateinit var removeAccountTextButton: TextView
    private lateinit var accountOfflineBanner: View
    private lateinit var accountOfflineMessage: TextView
    private lateinit var referralButton: Button
    private lateinit var vpnRequiredMessage: TextView
    private lateinit var sendFeedback: TextView
    private var accountOnline = false
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField var pendingScroll = false
    private lateinit var vpnStateViewModel: VpnStateViewModel
    private lateinit var simultaneousConnectionsSpinner: Spinner
    private lateinit var concurrentAttemptsSpinner: Spinner
    private lateinit var nodeRotationSpinner: Spinner
    private lateinit var useRemoteConfigCheckBox: CheckBox
    private lateinit var useCachedNodesCheckBox: CheckBox
    private lateinit var splitTunnelCheckBox: CheckBox


    private fun updateTransportControls() {
        val v = view ?: return
        if (!isTransportSpinnerReady()) return
        val isWhitelistRu = prefs.getServerMode() == "whitelist-ru"
        val isVkt = !isWhitelistRu && prefs.getSelectedProfile() == "VKT"

        transportSpinner.isEnabled = !isWhitelistRu
        transportSpinner.alpha = if (isWhitelistRu) 0.4f else 1.0f

        val vktWarning = v.findViewById<View?>(2131296883)
        vktWarning?.alpha = if (isWhitelistRu) 0.4f else 1.0f

        // VKT mode resets the tuning spinners to their default entries
        if (isVkt) {
            if (::simultaneousConnectionsSpinner.isInitialized) simultaneousConnectionsSpinner.setSelection(0)
            if (::concurrentAttemptsSpinner.isInitialized) concurrentAttemptsSpinner.setSelection(0)
            if (::nodeRotationSpinner.isInitialized) nodeRotationSpinner.setSelection(0)
        }

        val shouldGrayOut = isWhitelistRu || isVkt
        val grayViews = listOf(
            Pair(R.id.simultaneousConnectionsSpinner, R.id.simultaneousConnectionsLabel),
            Pair(R.id.concurrentSessionsSpinner, R.id.concurrentSessionsLabel),
            Pair(R.id.nodeRotationSpinner, R.id.nodeRotationLabel)
        )
        for ((spinnerId, labelId) in grayViews) {
            v.findViewById<View?>(spinnerId)?.let {
                it.isEnabled = !shouldGrayOut
                it.alpha = if (shouldGrayOut) 0.4f else 1.0f
            }
            v.findViewById<View?>(labelId)?.alpha = if (shouldGrayOut) 0.4f else 1.0f
        }

        val lockNote = v.findViewById<android.widget.TextView?>(2131296911)
        if (isWhitelistRu) {
            lockNote?.text = getString(2131886593)
            lockNote?.visibility = View.VISIBLE
        } else if (isVkt) {
            lockNote?.text = getString(R.string.vpn_setting_ms_lock_note_vkt)
            lockNote?.visibility = View.VISIBLE
        } else {
            lockNote?.visibility = View.GONE
        }
    }

    override fun updateVpnState(state: VpnState) {
        if (binding == null) return

        if (state is VpnState.Connected) {
            refreshAccountState()
            return
        }

        val currentUser = AuthApi.getLastKnownUserId()
        if (currentUser != null) {
            showLoggedInState()
            return
        }

        val isMobileData = when (state) {
            is VpnState.VpnRequired -> true
            is VpnState.Connecting -> false
            else -> AuthApi.getSavedAccountName() == null
        }

        vpnRequiredContainer.visibility = View.VISIBLE
        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE

        vpnRequiredMessage.text = if (isMobileData) {
            getString(2131886585)
        } else {
            getString(2131886249)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (binding != null) updateVpnState(AuthApi.connectionStateFlow.value)
            updateTransportControls()
            if (isNeedRestartReady()) needRestart.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_settings, container, false)

        val requiredIds = intArrayOf(
            2131296304, 2131296307, 2131296308, 2131296309, 2131296331, 2131296343,
            2131296357, 2131296402, 2131296403, 2131296408, 2131296461, 2131296462,
            2131296493, 2131296494, 2131296499, 2131296506, 2131296543, 2131296544,
            2131296556, 2131296557, 2131296561, 2131296562, 2131296565, 2131296566,
            2131296570, 2131296646, 2131296668, 2131296669, 2131296691, 2131296692,
            2131296720, 2131296728, 2131296735, 2131296736, 2131296737, 2131296776,
            2131296780, 2131296781, 2131296782, 2131296789, 2131296790, 2131296804,
            2131296827, 2131296842, 2131296843, 2131296869, 2131296883, 2131296884,
            2131296895, 2131296896, 2131296897, 2131296907, 2131296908,
            R.id.settingsLockNote
        )

        var missingId: Int? = null
        for (id in requiredIds) {
            if (fragmentView.findViewById<View?>(id) == null) {
                missingId = id
                break
            }
        }

        if (missingId != null) {
            val resourceName = fragmentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding = SettingsBinding(fragmentView as ScrollView)
        return fragmentView as ScrollView
    }

    override fun onResume() {
        super.onResume()
        updateAppsButtonText()
        if (binding != null) updateVpnState(AuthApi.connectionStateFlow.value)
        updateTransportControls()
        if (isNeedRestartReady()) needRestart.visibility = View.GONE

        val v = view
        if (v != null) {
            updateFeatureStatuses(v)
            scrollToPendingTarget(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = Prefs(requireContext())
        vpnStateViewModel = ViewModelProvider(requireActivity()).get(VpnStateViewModel::class.java)

        globalCheckBox = view.findViewById(2131296506)
        appsButton = view.findViewById(2131296343)
        needRestart = view.findViewById(2131296646)
        versionText = view.findViewById(2131296897)
        loggedOutContainer = view.findViewById(2131296562)
        loggedInContainer = view.findViewById(2131296561)
        vpnRequiredContainer = view.findViewById(2131296907)
        loginNameText = view.findViewById(2131296565)
        linkedEmailText = view.findViewById(2131296557)
        loginTabButton = view.findViewById(2131296566)
        registerTabButton = view.findViewById(2131296735)
        logoutButton = view.findViewById(2131296570)
        topUpButton = view.findViewById(2131296869)
        addEmailTextButton = view.findViewById(2131296331)
        removeEmailTextButton = view.findViewById(2131296737)
        removeAccountTextButton = view.findViewById(2131296736)
        accountOfflineBanner = view.findViewById(2131296307)
        accountOfflineMessage = view.findViewById(2131296308)
        referralButton = view.findViewById(2131296728)
        sendFeedback = view.findViewById(2131296776)
        vpnRequiredMessage = view.findViewById(2131296908)

        globalCheckBox.isChecked = prefs.isGlobal
        appsButton.isEnabled = !globalCheckBox.isChecked
        appsButton.visibility = if (globalCheckBox.isChecked) View.GONE else View.VISIBLE

        globalCheckBox.setOnCheckedChangeListener { _, isChecked ->
            appsButton.isEnabled = !isChecked
            appsButton.visibility = if (isChecked) View.GONE else View.VISIBLE
            PrefToggleListener(this, 0).onCheckedChanged(globalCheckBox, isChecked)
        }
        updateAppsButtonText()
        appsButton.setOnClickListener {
            ViewClickListener(this, 9).onClick(it)
        }

        // Vendor-specific background settings offered in the feature list
        val context = view.context
        val intentBgData = PowerfulAndroid.anyBgDataRestrictIntent(context)
        val brand = Build.MANUFACTURER
        val model = Build.BRAND
        PowerfulAndroid.isAutoStartSupported(context)
        val intentAutostart = PowerfulAndroid.autostartIntent(context)
        intentAutostart?.component?.flattenToShortString()
        intentBgData?.component?.flattenToShortString()
        val intentNotif = PowerfulAndroid.notifIntent(context)
        if (intentNotif.action == null) {
            intentNotif.component?.flattenToShortString()
        }
        PowerfulAndroid.generalConfigIntent(context)

        val menuItemList = ArrayList<SettingsMenuItem>()
        if (PowerfulAndroid.isAutoStartSupported(context) && PowerfulAndroid.autostartIntent(context) != null) {
            menuItemList.add(SettingsMenuItem(2131886301, 2131886297, null) {
                showConfirmDialog(2131886301, 2131886297, PowerfulAndroid.autostartIntent(requireContext()))
            })
        }
        val generalBgDataIntent = PowerfulAndroid.anyBgDataRestrictIntent(context)
        if (generalBgDataIntent != null) {
            menuItemList.add(SettingsMenuItem(2131886305, 2131886302, null) {
                showConfirmDialog(2131886305, 2131886302, generalBgDataIntent)
            })
        }
        menuItemList.add(SettingsMenuItem(2131886309, 2131886306, { PowerfulAndroid.isDozeDisabled(context) }) {
            showConfirmDialog(2131886309, 2131886306, PowerfulAndroid.generalConfigIntent(requireContext()))
        })
        menuItemList.add(SettingsMenuItem(2131886296, 2131886295, null) {
            showConfirmDialog(2131886296, 2131886295, PowerfulAndroid.notifIntent(requireContext()))
        })

        val featureStatusContainer = view.findViewById<LinearLayout?>(2131296543)
        if (featureStatusContainer != null) {
            featureStatusContainer.removeAllViews()
            this.menuItems = menuItemList

            for (item in menuItemList) {
                val row = layoutInflater.inflate(R.layout.fragment_settings_menu_item, featureStatusContainer, false)
                row.findViewById<TextView>(2131296546).setText(item.title)
                row.findViewById<TextView>(2131296542).text = getString(item.subtitle, "ExampleApp")
                row.setOnClickListener { item.onClick() }
                featureStatusContainer.addView(row)
            }
            updateFeatureStatuses(view)
        }

        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE
        vpnRequiredContainer.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            AuthApi.connectionStateFlow.collect { updateVpnState(it) }
        }

        loginTabButton.setOnClickListener(ViewClickListener(this, 10))
        registerTabButton.setOnClickListener(ViewClickListener(this, 0))
        logoutButton.setOnClickListener {
            ViewClickListener(this, 1).onClick(it)
        }
        topUpButton.setOnClickListener(ViewClickListener(this, 2))
        addEmailTextButton.setOnClickListener {
            ViewClickListener(this, 3).onClick(it)
        }
        referralButton.setOnClickListener {
            ViewClickListener(this, 4).onClick(it)
        }
        removeEmailTextButton.setOnClickListener {
            ViewClickListener(this, 5).onClick(it)
        }
        removeAccountTextButton.setOnClickListener {
            ViewClickListener(this, 6).onClick(it)
        }

        versionText.text = getString(2131886574, "1.6.6.au")
        sendFeedback.text = "support@exampleapp.example"
        sendFeedback.setOnClickListener { sendFeedbackEmail() }

        val linkColor = ContextCompat.getColor(requireContext(), 2131034169)

        val feedbackText = getString(2131886483)
        val emailText = getString(2131886482)
        val feedbackSpan = android.text.SpannableString(feedbackText)
        val emailIndex = feedbackText.indexOf(emailText)
        feedbackSpan.setSpan(LinkSpan(this, linkColor, 0), emailIndex, emailIndex + emailText.length, 33)
        val feedbackTextView = view.findViewById<TextView>(2131296720)
        feedbackTextView.text = feedbackSpan
        feedbackTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        feedbackTextView.highlightColor = 0

        val googleText = getString(2131886547)
        val googleLinkText = getString(2131886546)
        val googleSpan = android.text.SpannableString(googleText)
        val googleIndex = googleText.indexOf(googleLinkText)
        googleSpan.setSpan(LinkSpan(this, linkColor, 1), googleIndex, googleIndex + googleLinkText.length, 33)
        val googleTextView = view.findViewById<TextView>(2131296827)
        googleTextView.text = googleSpan
        googleTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        googleTextView.highlightColor = 0

        transportSpinner = view.findViewById<Spinner>(2131296884)
        vpnStateViewModel.state.observe(viewLifecycleOwner, Observer { updateTransportControls() })
        vpnStateViewModel.transports.observe(viewLifecycleOwner, Observer<Any?> { Dispatcher(12, this).invoke(it) })

        simultaneousConnectionsSpinner = view.findViewById<Spinner>(2131296790)
        val simOptions = arrayListOf(getString(2131886558), "1", "2", "3", "4")
        val simValues = listOf(0, 1, 2, 3, 4)
        val simAdapter = ArrayAdapter(requireContext(), 2131493000, simOptions)
        simAdapter.setDropDownViewResource(2131492999)
        simultaneousConnectionsSpinner.adapter = simAdapter
        val simIndex = simValues.indexOf(prefs.getConcurrencyLimit())
        if (simIndex >= 0) simultaneousConnectionsSpinner.setSelection(simIndex)
        simultaneousConnectionsSpinner.onItemSelectedListener = SettingsItemSelectedListener(simValues, this, simOptions, 2)

        concurrentAttemptsSpinner = view.findViewById<Spinner>(2131296403)
        val attOptions = arrayListOf(getString(2131886558))
        for (i in 1..10) attOptions.add(i.toString())
        val attValues = (0..10).toList()
        val attAdapter = ArrayAdapter(requireContext(), 2131493000, attOptions)
        attAdapter.setDropDownViewResource(2131492999)
        concurrentAttemptsSpinner.adapter = attAdapter
        val attIndex = attValues.indexOf(prefs.getConnectionAttempts())
        if (attIndex >= 0) concurrentAttemptsSpinner.setSelection(attIndex)
        concurrentAttemptsSpinner.onItemSelectedListener = SettingsItemSelectedListener(attValues, this, attOptions, 0)

        nodeRotationSpinner = view.findViewById<Spinner>(2131296669)
        val rotOptions = arrayListOf(getString(2131886558), getString(2131886513), getString(2131886512))
        val rotValues = listOf("", "true", "false")
        val rotAdapter = ArrayAdapter(requireContext(), 2131493000, rotOptions)
        rotAdapter.setDropDownViewResource(2131492999)
        nodeRotationSpinner.adapter = rotAdapter
        val rotIndex = rotValues.indexOf(prefs.getHostRotation())
        if (rotIndex >= 0) nodeRotationSpinner.setSelection(rotIndex)
        nodeRotationSpinner.onItemSelectedListener = SettingsItemSelectedListener(rotValues, this, rotOptions, 1)

        updateTransportControls()
        useRemoteConfigCheckBox = view.findViewById<CheckBox>(2131296896)
        useRemoteConfigCheckBox.isChecked = prefs.getUseExternalServers() != "false"
        useRemoteConfigCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 1))

        useCachedNodesCheckBox = view.findViewById<CheckBox>(2131296895)
        useCachedNodesCheckBox.isChecked = prefs.getUseDnsServers() != "false"
        useCachedNodesCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 2))

        view.findViewById<CheckBox>(2131296691)
        view.findViewById<View>(2131296692)

        splitTunnelCheckBox = view.findViewById(2131296804)
        splitTunnelCheckBox.isChecked = prefs.getAppSplit() == "true"
        splitTunnelCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 3))

        val actionRow = view.findViewById<View?>(2131296843)
        view.findViewById<Button>(2131296842).setOnClickListener {
            showConfirmDialog(2131755648, 2131886569, null)
        }

        vpnStateViewModel.connectedState.observe(viewLifecycleOwner, Observer<Any?> {
            actionRow?.visibility = if (it == true) View.VISIBLE else View.GONE
        })
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        binding = null
    }

    private fun navigateToSubSettings(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(2130772013, 2130772010, 2130772012, 2130772011)
            .replace(2131296792, fragment, null)
            .addToBackStack(null)
            .commit()
    }

    override fun showLoadingDialog() {
        val context = context ?: return
        progressDialog?.dismiss()
        val loadingDialog = androidx.appcompat.app.AlertDialog.Builder(context)
            .setMessage(getString(2131886322))
            .setCancelable(false)
            .create()
        progressDialog = loadingDialog
        loadingDialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            val code = loadReferralCode()
            val (count, days) = referralStatsLoader()
            loadingDialog.dismiss()
            if (!isBindingReady()) return@launch
            if (code == null) return@launch showAccountRequiredToast()
            androidx.appcompat.app.AlertDialog.Builder(requireContext(), 2131951948)
                .setTitle(R.string.referral_title)
                .setMessage(getString(R.string.referral_stats, code, count, days))
                .setPositiveButton(R.string.share_via) { _, _ -> ClickHandler(this@ProxySettings, code, "https://app.example/ref?code=$code", 1).onClick(null) }
                .setNegativeButton(2131886150, null)
                .show()
        }
    }

    fun refreshAccountState() {
        if (!isBindingReady()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val user = runCatching { AuthApi.verifyClient() }.getOrNull()
            if (!isBindingReady()) return@launch
            if (user == null && AuthApi.getLastKnownUserId() == null) return@launch showLoggedOutState()
            showLoggedInState()
            updateAccountControls(user != null)
        }
    }

    private fun updateFeatureStatuses(view: View) {
        val container = view.findViewById<LinearLayout?>(2131296543) ?: return
        menuItems.forEachIndexed { index, item ->
            val statusCheck = item.status ?: return@forEachIndexed
            val row = container.getChildAt(index) ?: return@forEachIndexed
            val isEnabled = statusCheck()
            val statusText = row.findViewById<TextView>(2131296545)
            statusText.visibility = View.VISIBLE
            statusText.setText(if (isEnabled) 2131886317 else 2131886318)
            statusText.setTextColor(
                ContextCompat.getColor(
                    statusText.context,
                    if (isEnabled) 2131034234 else 2131034169
                )
            )
        }
    }

    fun scrollToPendingTarget(view: View) {
        if (!pendingScroll) return
        val scrollView = view.findViewById<ScrollView?>(2131296783) ?: return
        val targetView = view.findViewById<View?>(2131296544) ?: return
        pendingScroll = false
        scrollView.post { scrollView.smoothScrollTo(0, targetView.top) }
    }

    private fun updateAppsButtonText() {
        val selectedApps = prefs.getSelectedApps()
        val count = selectedApps?.size ?: 0
        appsButton.text = if (count == 0) {
            getString(2131886461)
        } else {
            resources.getQuantityString(2131755013, count, count)
        }
    }

    override fun isBindingReady() = isAdded && binding != null

    override fun saveTransportMode(mode: String) {
        prefs.getPrefs().edit().putString("TransportMode", mode).commit()
        needRestart.visibility = View.VISIBLE
        updateTransportControls()
    }

    override fun sendFeedbackEmail() {
        val osVersion = android.os.Build.VERSION.RELEASE
        val deviceModel = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val subject = "Feedback - v1.6.6.au - $deviceModel - Android $osVersion - ${dateFormat.format(Date())}"

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = android.net.Uri.parse("mailto:${"support@exampleapp.example"}")
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            android.widget.Toast.makeText(requireContext(), 2131886239, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    override suspend fun resolveTopUpIdentity(): Pair<String?, String> {
        // The live account is only reachable while the tunnel is up
        if (AuthApi.connectionStateFlow.value is VpnState.Connected) {
            try {
                val user = AuthApi.verifyClient()
                if (user != null) {
                    val linkedEmail = user.userMetadata?.get("linked_email")?.takeIf { it !is JsonNull }?.toString()?.replace("\"", "")
                    val fallbackEmail = linkedEmail.takeIf { !it.isNullOrBlank() } ?: (user.email?.substringBefore("@") ?: "")
                    return Pair(user.id, fallbackEmail)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("SettingsFragment", "resolveTopUpIdentity - live user failed, using cache: ${e.message}")
            }
        }
        return Pair(AuthApi.getLastKnownUserId(), AuthApi.getSavedLinkedEmail() ?: AuthApi.getSavedAccountName() ?: "")
    }

    override fun showConfirmDialog(titleRes: Int, messageRes: Int, intent: Intent?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext(), 2131951948)
        builder.setTitle(titleRes)
        builder.setMessage(Html.fromHtml(getString(messageRes, "ExampleApp"), Html.FROM_HTML_MODE_COMPACT))
        builder.setPositiveButton(2131886319) { _, _ ->
            if (intent != null) {
                pendingScroll = true
                runCatching { startActivity(intent) }
            }
        }
        builder.setNegativeButton(2131886150, null)
        builder.show()
    }

    override fun ensureAccountOnline(): Boolean {
        if (accountOnline) return true
        showAccountRequiredToast()
        return false
    }

    override fun showAccountRequiredToast() {
        val context = context ?: return
        val message = if (AuthApi.connectionStateFlow.value == VpnState.VpnRequired) getString(2131886107)
        else getString(2131886108)
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    private fun updateAccountControls(enabled: Boolean) {
        if (!::accountOfflineBanner.isInitialized) return
        accountOnline = enabled
        val alpha = if (enabled) 1.0f else 0.5f
        referralButton.alpha = alpha
        logoutButton.alpha = alpha
        removeAccountTextButton.alpha = alpha
        if (enabled) {
            accountOfflineBanner.visibility = View.GONE
        } else {
            accountOfflineMessage.text =
                if (AuthApi.connectionStateFlow.value == VpnState.VpnRequired) getString(2131886115)
                else getString(2131886116)
            accountOfflineBanner.visibility = View.VISIBLE
        }
    }

    private fun showLoggedOutState() {
        vpnRequiredContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE
        loggedOutContainer.visibility = View.VISIBLE
    }

    private fun showLoggedInState() {
        vpnRequiredContainer.visibility = View.GONE
        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.VISIBLE

        val savedAccountName = AuthApi.getSavedAccountName()
        if (savedAccountName != null) {
            loginNameText.text = savedAccountName
        } else {
            loginNameText.text = getString(2131886249)
        }

        linkedEmailText.text = AuthApi.getSavedLinkedEmail() ?: getString(2131886228)
        addEmailTextButton.visibility = if (AuthApi.getSavedLinkedEmail() == null) View.VISIBLE else View.GONE
        removeEmailTextButton.visibility = if (AuthApi.getSavedLinkedEmail() != null) View.VISIBLE else View.GONE
        updateAccountControls(false)
    }
}
