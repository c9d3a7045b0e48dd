/*
 * Runs the settings screen. It checks that the inflated layout holds every view it needs, binds
 * preference-backed checkboxes and spinners, and switches the account area among the vpn-required,
 * logged-out and logged-in containers as the connection state changes. onCreateView validates the
 * layout and sets binding, onViewCreated assigns the lateinit views and starts the observers,
 * onResume and onHiddenChanged refresh the shown state, and onDestroyView clears binding so that
 * late coroutines stop. Connection state comes from SupabaseManager.connectionStateFlow; a
 * Connected state starts a live account check, whose result enables or dims the account actions.
 * Server mode and selected profile in PrefsHelper decide which transport and tuning controls are
 * locked.
 */
package app.vpn.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spanned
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
import binding.SettingsBinding
import app.serial.Dispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Most view fields are lateinit and assigned only in onViewCreated. Code that can run before that,
 * or without it, checks isInitialized or binding first.
 */
class SettingsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. isBindingReady and updateVpnState use
     * it to tell whether the view still exists.
     */
    private var binding: SettingsBinding? = null
    /**
     * Same order as the rows added to featureStatusContainer; updateFeatureStatuses pairs item i
     * with child row i.
     */
    private var menuItems: List<SettingsMenuItem> = emptyList()

    lateinit var prefs: PrefsHelper
    private lateinit var globalCheckBox: CheckBox
    lateinit var appsButton: Button
    lateinit var needRestart: TextView
    private lateinit var versionText: TextView
    private lateinit var loggedOutContainer: View
    private lateinit var loggedInContainer: View
    private lateinit var vpnRequiredContainer: View
    private lateinit var loginNameText: TextView
    private lateinit var linkedEmailText: TextView
    private lateinit var loginTabButton: Button
    private lateinit var registerTabButton: Button
    private lateinit var logoutButton: Button
    lateinit var topUpButton: Button
    private lateinit var addEmailTextButton: TextView
    private lateinit var removeEmailTextButton: TextView
    private lateinit var removeAccountTextButton: TextView
    private lateinit var accountOfflineBanner: View
    private lateinit var accountOfflineMessage: TextView
    private lateinit var referralButton: Button
    private lateinit var vpnRequiredMessage: TextView
    private lateinit var sendFeedback: TextView
    /**
     * Set only by updateAccountControls; true only after a live user check succeeded.
     * ensureAccountOnline reads it.
     */
    private var accountOnline = false
    /**
     * Kept so that a second loading dialog, or onDestroyView, can dismiss the one still showing.
     */
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Set when showConfirmDialog opens another screen. It is consumed on the next onResume by
     * scrollToPendingTarget, which brings the feature list back into view.
     */
    @JvmField var pendingScroll = false
    private lateinit var vpnStateViewModel: VpnStateViewModel
    lateinit var transportSpinner: Spinner
    private lateinit var simultaneousConnectionsSpinner: Spinner
    private lateinit var concurrentAttemptsSpinner: Spinner
    private lateinit var nodeRotationSpinner: Spinner
    private lateinit var useRemoteConfigCheckBox: CheckBox
    private lateinit var useCachedNodesCheckBox: CheckBox
    private lateinit var splitTunnelCheckBox: CheckBox


    /**
     * Returns early before the view or transportSpinner exist, which happens for calls made before
     * onViewCreated reaches the spinner. Whitelist-ru mode wins over the VKT profile: with server
     * mode whitelist-ru and profile VKT, isVkt is false, the spinners are not reset, and the
     * whitelist note is shown.
     */
    private fun updateTransportControls() {
        val v = view ?: return
        if (!::transportSpinner.isInitialized) return
        val isWhitelistRu = prefs.getServerMode() == "whitelist-ru"
        val isVkt = !isWhitelistRu && prefs.getSelectedProfile() == "VKT"

        transportSpinner.isEnabled = !isWhitelistRu
        transportSpinner.alpha = if (isWhitelistRu) 0.4f else 1.0f

        val vktWarning = v.findViewById<View?>(R.id.transportVktWarning)
        vktWarning?.alpha = if (isWhitelistRu) 0.4f else 1.0f

        // VKT mode resets the tuning spinners to their default entries
        if (isVkt) {
            // Index 0 is the Default entry in each adapter built in onViewCreated.
            if (::simultaneousConnectionsSpinner.isInitialized) simultaneousConnectionsSpinner.setSelection(0)
            if (::concurrentAttemptsSpinner.isInitialized) concurrentAttemptsSpinner.setSelection(0)
            if (::nodeRotationSpinner.isInitialized) nodeRotationSpinner.setSelection(0)
        }

        // Either lock grays the three tuning spinners and their labels to 0.4 alpha and disables
        // the spinners; otherwise they are restored to full opacity.
        val shouldGrayOut = isWhitelistRu || isVkt
        val grayViews = listOf(
            Pair(R.id.simultaneousConnectionsSpinner, R.id.simultaneousConnectionsLabel),
            Pair(R.id.concurrentSessionsSpinner, R.id.concurrentSessionsLabel),
            Pair(R.id.nodeRotationSpinner, R.id.nodeRotationLabel)
        )
        // findViewById may return null, so a view absent from the layout is skipped rather than
        // failing.
        for ((spinnerId, labelId) in grayViews) {
            v.findViewById<View?>(spinnerId)?.let {
                it.isEnabled = !shouldGrayOut
                it.alpha = if (shouldGrayOut) 0.4f else 1.0f
            }
            v.findViewById<View?>(labelId)?.alpha = if (shouldGrayOut) 0.4f else 1.0f
        }

        // The note text follows the same precedence, whitelist first and then VKT, and the note is
        // hidden when neither lock applies.
        val lockNote = v.findViewById<android.widget.TextView?>(R.id.whitelistLockNote)
        if (isWhitelistRu) {
            lockNote?.text = getString(R.string.vpn_setting_ms_lock_note_whitelist)
            lockNote?.visibility = View.VISIBLE
        } else if (isVkt) {
            lockNote?.text = getString(R.string.vpn_setting_ms_lock_note_vkt)
            lockNote?.visibility = View.VISIBLE
        } else {
            lockNote?.visibility = View.GONE
        }
    }

    /**
     * Checks states in order. Connected hands off to the asynchronous refreshAccountState.
     * Otherwise a cached user id shows the logged-in view from saved data. Otherwise only the
     * vpn-required container is shown, with a message chosen below.
     */
    fun updateVpnState(state: ConnectionState) {
        // After onDestroyView the lateinit containers still point to detached views, so updates
        // stop here.
        if (binding == null) return

        if (state is ConnectionState.Connected) {
            refreshAccountState()
            return
        }

        val currentUser = SupabaseManager.getLastKnownUserId()
        if (currentUser != null) {
            showLoggedInState()
            return
        }

        // VpnRequired always gives the vpn_required_account text and Connecting always gives
        // not_logged_in. Any other state gives vpn_required_account only when no account name is
        // saved; for example, with a saved name it shows not_logged_in.
        val isMobileData = when (state) {
            is ConnectionState.VpnRequired -> true
            is ConnectionState.Connecting -> false
            else -> SupabaseManager.getSavedAccountName() == null
        }

        vpnRequiredContainer.visibility = View.VISIBLE
        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE

        vpnRequiredMessage.text = if (isMobileData) {
            getString(R.string.vpn_required_account)
        } else {
            getString(R.string.not_logged_in)
        }
    }

    /**
     * Showing a hidden fragment does not call onResume, so the same refreshes run here, and the
     * restart note is cleared.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (binding != null) updateVpnState(SupabaseManager.connectionStateFlow.value)
            updateTransportControls()
            if (::needRestart.isInitialized) needRestart.visibility = View.GONE
        }
    }

    /**
     * Checks all required ids before building the binding. A layout lacking one fails at once with
     * the resource name of the first missing id, instead of later in a lateinit or findViewById
     * use. The root must be a ScrollView for both casts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_settings, container, false)

        val requiredIds = intArrayOf(
            R.id.accountHeader, R.id.accountOfflineBanner, R.id.accountOfflineMessage, R.id.accountSection,
            R.id.addEmailTextButton, R.id.appsButton, R.id.backgroundHeader, R.id.concurrentSessionsLabel,
            R.id.concurrentSessionsSpinner, R.id.connectionHeader, R.id.emailLabel, R.id.emailRow,
            R.id.feedbackHeader, R.id.feedbackSection, R.id.generalHeader, R.id.globalCheckBox,
            R.id.featureStatusContainer, R.id.featureStatusSection, R.id.linkedEmailLabel,
            R.id.linkedEmailText, R.id.loggedInContainer, R.id.loggedOutContainer, R.id.loginNameText,
            R.id.loginTabButton, R.id.logoutButton, R.id.needRestart, R.id.nodeRotationLabel,
            R.id.nodeRotationSpinner, R.id.optionalCheckBox, R.id.optionalNote, R.id.feedbackText,
            R.id.referralButton, R.id.registerTabButton, R.id.removeAccountTextButton,
            R.id.removeEmailTextButton, R.id.sendFeedback, R.id.settingsLockNote, R.id.settingsRoutingHeader,
            R.id.settingsRoutingSection, R.id.simultaneousConnectionsLabel,
            R.id.simultaneousConnectionsSpinner, R.id.splitTunnelCheckBox, R.id.websiteText,
            R.id.tunnelActionButton, R.id.tunnelActionRow, R.id.topUpButton, R.id.transportVktWarning,
            R.id.transportSpinner, R.id.useCachedNodesCheckBox, R.id.useRemoteConfigCheckBox,
            R.id.versionText, R.id.vpnRequiredContainer, R.id.vpnRequiredMessage, R.id.settingsLockNote
        )

        // Stops at the first missing id; only that id is reported.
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

        // Setting binding here marks the view as alive for isBindingReady and updateVpnState.
        binding = SettingsBinding(fragmentView as ScrollView)
        return fragmentView as ScrollView
    }

    /**
     * Returning from another screen, such as the system settings opened by showConfirmDialog, can
     * change the battery-optimization status, so the feature rows are re-evaluated before any
     * pending scroll runs.
     */
    override fun onResume() {
        super.onResume()
        updateAppsButtonText()
        if (binding != null) updateVpnState(SupabaseManager.connectionStateFlow.value)
        updateTransportControls()
        if (::needRestart.isInitialized) needRestart.visibility = View.GONE

        val v = view
        if (v != null) {
            updateFeatureStatuses(v)
            scrollToPendingTarget(v)
        }
    }

    /**
     * prefs and the view model are set first because the listeners and updateTransportControls
     * below read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = PrefsHelper(requireContext())
        vpnStateViewModel = ViewModelProvider(requireActivity()).get(VpnStateViewModel::class.java)

        globalCheckBox = view.findViewById(R.id.globalCheckBox)
        appsButton = view.findViewById(R.id.appsButton)
        needRestart = view.findViewById(R.id.needRestart)
        versionText = view.findViewById(R.id.versionText)
        loggedOutContainer = view.findViewById(R.id.loggedOutContainer)
        loggedInContainer = view.findViewById(R.id.loggedInContainer)
        vpnRequiredContainer = view.findViewById(R.id.vpnRequiredContainer)
        loginNameText = view.findViewById(R.id.loginNameText)
        linkedEmailText = view.findViewById(R.id.linkedEmailText)
        loginTabButton = view.findViewById(R.id.loginTabButton)
        registerTabButton = view.findViewById(R.id.registerTabButton)
        logoutButton = view.findViewById(R.id.logoutButton)
        topUpButton = view.findViewById(R.id.topUpButton)
        addEmailTextButton = view.findViewById(R.id.addEmailTextButton)
        removeEmailTextButton = view.findViewById(R.id.removeEmailTextButton)
        removeAccountTextButton = view.findViewById(R.id.removeAccountTextButton)
        accountOfflineBanner = view.findViewById(R.id.accountOfflineBanner)
        accountOfflineMessage = view.findViewById(R.id.accountOfflineMessage)
        referralButton = view.findViewById(R.id.referralButton)
        sendFeedback = view.findViewById(R.id.sendFeedback)
        vpnRequiredMessage = view.findViewById(R.id.vpnRequiredMessage)

        // The apps button is hidden and disabled whenever the global checkbox is on, both at start
        // and on every toggle.
        globalCheckBox.isChecked = prefs.isGlobal
        appsButton.isEnabled = !globalCheckBox.isChecked
        appsButton.visibility = if (globalCheckBox.isChecked) View.GONE else View.VISIBLE

        // The button is updated before PrefToggleListener with index 0 handles the change.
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
        val menuItemList = ArrayList<SettingsMenuItem>()
        // The autostart row appears only when both checks pass. Its intent is fetched again at
        // click time with requireContext.
        if (AutoStartIntents.isXiaomiDevice(context) && AutoStartIntents.autoStartIntent(context) != null) {
            menuItemList.add(SettingsMenuItem(R.string.feature_autostart_title, R.string.feature_autostart_subtitle, null) {
                showConfirmDialog(R.string.feature_autostart_title, R.string.feature_autostart_subtitle, AutoStartIntents.autoStartIntent(requireContext()))
            })
        }
        // The background-data row appears only when this intent is non-null, and the click reuses
        // the captured intent.
        val generalBgDataIntent = AutoStartIntents.miuiSecurityCenterIntent(context)
        if (generalBgDataIntent != null) {
            menuItemList.add(SettingsMenuItem(R.string.feature_background_data_title, R.string.feature_background_data_subtitle, null) {
                showConfirmDialog(R.string.feature_background_data_title, R.string.feature_background_data_subtitle, generalBgDataIntent)
            })
        }
        // The battery row is the only item given a status check, so it is the only row that shows
        // an on/off status.
        menuItemList.add(SettingsMenuItem(R.string.feature_battery_title, R.string.feature_battery_subtitle, { AutoStartIntents.isIgnoringBatteryOptimizations(context) }) {
            showConfirmDialog(R.string.feature_battery_title, R.string.feature_battery_subtitle, AutoStartIntents.batteryOptimizationIntent(requireContext()))
        })
        menuItemList.add(SettingsMenuItem(R.string.feature_notifications_title, R.string.feature_notifications_subtitle, null) {
            showConfirmDialog(R.string.feature_notifications_title, R.string.feature_notifications_subtitle, AutoStartIntents.settingsIntent(requireContext()))
        })

        val featureStatusContainer = view.findViewById<LinearLayout?>(R.id.featureStatusContainer)
        // Rows are built only when the container exists. menuItems is assigned only here, so
        // without a container it stays empty and updateFeatureStatuses has nothing to pair.
        if (featureStatusContainer != null) {
            featureStatusContainer.removeAllViews()
            this.menuItems = menuItemList

            for (item in menuItemList) {
                val row = layoutInflater.inflate(R.layout.fragment_settings_menu_item, featureStatusContainer, false)
                row.findViewById<TextView>(R.id.itemTitle).setText(item.title)
                row.findViewById<TextView>(R.id.itemSubtitle).text = getString(item.subtitle, "ExampleApp")
                row.setOnClickListener { item.onClick() }
                featureStatusContainer.addView(row)
            }
            updateFeatureStatuses(view)
        }

        // All three account containers stay hidden until the collector below delivers a state.
        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE
        vpnRequiredContainer.visibility = View.GONE

        // Collection runs in the view lifecycle scope, so it stops at onDestroyView. A StateFlow
        // emits its current value first, so the account area is filled as soon as the coroutine
        // starts.
        viewLifecycleOwner.lifecycleScope.launch {
            SupabaseManager.connectionStateFlow.collect { updateVpnState(it) }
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

        versionText.text = getString(R.string.version, "1.6.6.au")
        sendFeedback.text = "support@exampleapp.example"
        sendFeedback.setOnClickListener { sendFeedbackEmail() }

        val linkColor = ContextCompat.getColor(requireContext(), R.color.link_red)

        val feedbackText = getString(R.string.feedback_text)
        val emailText = getString(R.string.support_email)
        val feedbackSpan = android.text.SpannableString(feedbackText)
        // The span covers the first occurrence of the support email inside the feedback text; the
        // website text below is handled the same way.
        val emailIndex = feedbackText.indexOf(emailText)
        feedbackSpan.setSpan(LinkSpan(this, linkColor, 0), emailIndex, emailIndex + emailText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val feedbackTextView = view.findViewById<TextView>(R.id.feedbackText)
        feedbackTextView.text = feedbackSpan
        // LinkMovementMethod passes taps to the spans, and the transparent highlight avoids a
        // colored flash on tap.
        feedbackTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        feedbackTextView.highlightColor = Color.TRANSPARENT

        val googleText = getString(R.string.website_text)
        val googleLinkText = getString(R.string.website_link)
        val googleSpan = android.text.SpannableString(googleText)
        val googleIndex = googleText.indexOf(googleLinkText)
        googleSpan.setSpan(LinkSpan(this, linkColor, 1), googleIndex, googleIndex + googleLinkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val googleTextView = view.findViewById<TextView>(R.id.websiteText)
        googleTextView.text = googleSpan
        googleTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        googleTextView.highlightColor = Color.TRANSPARENT

        transportSpinner = view.findViewById<Spinner>(R.id.transportSpinner)
        // Any state change re-runs updateTransportControls, so the locks follow the current mode
        // and profile.
        vpnStateViewModel.state.observe(viewLifecycleOwner, Observer { updateTransportControls() })
        vpnStateViewModel.transports.observe(viewLifecycleOwner, Observer<Any?> { Dispatcher(12, this).invoke(it) })

        simultaneousConnectionsSpinner = view.findViewById<Spinner>(R.id.simultaneousConnectionsSpinner)
        // Option i pairs with value i, and value 0 is the Default entry. A stored limit of 3
        // selects "3". A stored value outside 0..4 gives index -1, so no selection is made and the
        // spinner keeps its first entry.
        val simOptions = arrayListOf(getString(R.string.setting_default), "1", "2", "3", "4")
        val simValues = listOf(0, 1, 2, 3, 4)
        val simAdapter = ArrayAdapter(requireContext(), R.layout.settings_spinner_item, simOptions)
        simAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        simultaneousConnectionsSpinner.adapter = simAdapter
        val simIndex = simValues.indexOf(prefs.getConcurrencyLimit())
        if (simIndex >= 0) simultaneousConnectionsSpinner.setSelection(simIndex)
        simultaneousConnectionsSpinner.onItemSelectedListener = SettingsItemSelectedListener(simValues, this, simOptions, 2)

        concurrentAttemptsSpinner = view.findViewById<Spinner>(R.id.concurrentSessionsSpinner)
        // Eleven entries, Default plus 1 to 10, align with the values 0 to 10.
        val attOptions = arrayListOf(getString(R.string.setting_default))
        for (i in 1..10) attOptions.add(i.toString())
        val attValues = (0..10).toList()
        val attAdapter = ArrayAdapter(requireContext(), R.layout.settings_spinner_item, attOptions)
        attAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        concurrentAttemptsSpinner.adapter = attAdapter
        val attIndex = attValues.indexOf(prefs.getConnectionAttempts())
        if (attIndex >= 0) concurrentAttemptsSpinner.setSelection(attIndex)
        concurrentAttemptsSpinner.onItemSelectedListener = SettingsItemSelectedListener(attValues, this, attOptions, 0)

        nodeRotationSpinner = view.findViewById<Spinner>(R.id.nodeRotationSpinner)
        val rotOptions = arrayListOf(getString(R.string.setting_default), getString(R.string.on), getString(R.string.off))
        // Default stores an empty string, and On and Off store "true" and "false". Any other
        // stored text leaves Default selected.
        val rotValues = listOf("", "true", "false")
        val rotAdapter = ArrayAdapter(requireContext(), R.layout.settings_spinner_item, rotOptions)
        rotAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        nodeRotationSpinner.adapter = rotAdapter
        val rotIndex = rotValues.indexOf(prefs.getHostRotation())
        if (rotIndex >= 0) nodeRotationSpinner.setSelection(rotIndex)
        nodeRotationSpinner.onItemSelectedListener = SettingsItemSelectedListener(rotValues, this, rotOptions, 1)

        // Runs again now that the three tuning spinners exist, so a VKT or whitelist lock also
        // resets and grays them.
        updateTransportControls()
        useRemoteConfigCheckBox = view.findViewById<CheckBox>(R.id.useRemoteConfigCheckBox)
        // Both of these boxes are on unless the preference is exactly "false", so an unset value
        // counts as on. Split tunnelling below is the reverse: it is on only when the preference
        // is exactly "true".
        useRemoteConfigCheckBox.isChecked = prefs.getUseExternalServers() != "false"
        useRemoteConfigCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 1))

        useCachedNodesCheckBox = view.findViewById<CheckBox>(R.id.useCachedNodesCheckBox)
        useCachedNodesCheckBox.isChecked = prefs.getUseDnsServers() != "false"
        useCachedNodesCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 2))

        splitTunnelCheckBox = view.findViewById(R.id.splitTunnelCheckBox)
        splitTunnelCheckBox.isChecked = prefs.getAppSplit() == "true"
        splitTunnelCheckBox.setOnCheckedChangeListener(PrefToggleListener(this, 3))

        val actionRow = view.findViewById<View?>(R.id.tunnelActionRow)
        // The dialog gets no intent, so its positive button only closes it; pendingScroll stays
        // unchanged.
        view.findViewById<Button>(R.id.tunnelActionButton).setOnClickListener {
            showConfirmDialog(R.string.settings_apply, R.string.tunnel_action_message, null)
        }

        // The row is shown only for a true value; false or null hides it.
        vpnStateViewModel.connectedState.observe(viewLifecycleOwner, Observer<Any?> {
            actionRow?.visibility = if (it == true) View.VISIBLE else View.GONE
        })
    }

    /**
     * The dialog is dismissed while its window is still attached. Nulling binding makes
     * isBindingReady false, so coroutines that finish later leave the views alone.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        binding = null
    }

    private fun navigateToSubSettings(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(2130772013, 2130772010, 2130772012, 2130772011)
            .replace(R.id.subSettingsContainer, fragment, null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Despite its name, this also loads the referral code and stats, then shows the referral
     * dialog. Any earlier dialog is dismissed first. The non-cancelable loading dialog stays up
     * until both loads finish, one after the other, and it is dismissed even when the view has
     * since gone.
     */
    fun showLoadingDialog() {
        val context = context ?: return
        progressDialog?.dismiss()
        val loadingDialog = androidx.appcompat.app.AlertDialog.Builder(context)
            .setMessage(getString(R.string.loading))
            .setCancelable(false)
            .create()
        progressDialog = loadingDialog
        loadingDialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            val code = loadReferralCode()
            val (count, days) = referralStatsLoader()
            loadingDialog.dismiss()
            if (!isBindingReady()) return@launch
            // A null code means no referral is available, so the account-required toast is shown
            // instead of the dialog.
            if (code == null) return@launch showAccountRequiredToast()
            androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.MDL3_Theme_VpnApp_Dialog)
                .setTitle(R.string.referral_title)
                .setMessage(getString(R.string.referral_stats, code, count, days))
                .setPositiveButton(R.string.share_via) { _, _ -> ClickHandler(this@SettingsFragment, code, "https://app.example/ref?code=$code", 1).onClick(null) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * A failed or null live check leaves user null. With no cached user id either, the logged-out
     * view is shown. Otherwise showLoggedInState first dims the account actions, and the later
     * updateAccountControls call re-enables them only for a live user. The binding is checked
     * again after the suspend call, because the view may be gone by then.
     */
    fun refreshAccountState() {
        if (!isBindingReady()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val user = runCatching { SupabaseManager.verifyClient() }.getOrNull()
            if (!isBindingReady()) return@launch
            if (user == null && SupabaseManager.getLastKnownUserId() == null) return@launch showLoggedOutState()
            showLoggedInState()
            updateAccountControls(user != null)
        }
    }

    /**
     * Rows without a status check are skipped. Each check runs on every call, so the text reflects
     * the current system setting. Rows are paired by index: on a device without the two vendor
     * rows the battery row is child 0, and with both it is child 2.
     */
    private fun updateFeatureStatuses(view: View) {
        val container = view.findViewById<LinearLayout?>(R.id.featureStatusContainer) ?: return
        menuItems.forEachIndexed { index, item ->
            val statusCheck = item.status ?: return@forEachIndexed
            val row = container.getChildAt(index) ?: return@forEachIndexed
            val isEnabled = statusCheck()
            val statusText = row.findViewById<TextView>(R.id.itemStatus)
            statusText.visibility = View.VISIBLE
            statusText.setText(if (isEnabled) R.string.feature_status_on else R.string.feature_status_off)
            statusText.setTextColor(
                ContextCompat.getColor(
                    statusText.context,
                    if (isEnabled) R.color.status_green else R.color.link_red
                )
            )
        }
    }

    /**
     * The flag is cleared only when both views are found, so a missing view leaves the scroll
     * pending for a later call. post defers the scroll until layout, when targetView.top is
     * measured.
     */
    fun scrollToPendingTarget(view: View) {
        if (!pendingScroll) return
        val scrollView = view.findViewById<ScrollView?>(R.id.settingsScrollView) ?: return
        val targetView = view.findViewById<View?>(R.id.featureStatusSection) ?: return
        pendingScroll = false
        scrollView.post { scrollView.smoothScrollTo(0, targetView.top) }
    }

    /**
     * A null or empty selection shows choose_apps; for example, three selected apps use the
     * apps_count plural with quantity 3, formatted with 3.
     */
    private fun updateAppsButtonText() {
        val selectedApps = prefs.getSelectedApps()
        val count = selectedApps?.size ?: 0
        appsButton.text = if (count == 0) {
            getString(R.string.choose_apps)
        } else {
            resources.getQuantityString(R.plurals.apps_count, count, count)
        }
    }

    /**
     * True only while the fragment is attached and its view exists.
     */
    fun isBindingReady() = isAdded && binding != null

    /**
     * commit writes the TransportMode value synchronously before the restart note appears. The
     * note is hidden again by the next onResume or onHiddenChanged.
     */
    fun saveTransportMode(mode: String) {
        prefs.getPrefs().edit().putString("TransportMode", mode).commit()
        needRestart.visibility = View.VISIBLE
        updateTransportControls()
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The subject carries device
     * maker and model, Android release, and a Locale.US timestamp, so the digits stay ASCII. A
     * device with no mail app gets a toast instead of a crash.
     */
    fun sendFeedbackEmail() {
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
            android.widget.Toast.makeText(requireContext(), R.string.no_mail_app, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the user id and a display email. A live lookup is tried only while Connected. A null
     * user or a failed lookup falls through to the saved values.
     */
    suspend fun resolveTopUpIdentity(): Pair<String?, String> {
        // The live account is only reachable while the tunnel is up
        if (SupabaseManager.connectionStateFlow.value is ConnectionState.Connected) {
            try {
                val user = SupabaseManager.verifyClient()
                if (user != null) {
                    // JsonNull is excluded. A JSON string element's toString keeps its quotes, so
                    // they are stripped: the element "x@y" becomes x@y.
                    val linkedEmail = user.userMetadata?.get("linked_email")?.takeIf { it !is JsonNull }?.toString()?.replace("\"", "")
                    // A blank or missing linked email falls back to the part of the account email
                    // before "@", or to an empty string when there is no email.
                    val fallbackEmail = linkedEmail.takeIf { !it.isNullOrBlank() } ?: (user.email?.substringBefore("@") ?: "")
                    return Pair(user.id, fallbackEmail)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("SettingsFragment", "resolveTopUpIdentity - live user failed, using cache: ${e.message}")
            }
        }
        // The user id may be null here. The display text tries the linked email, then the account
        // name, then an empty string.
        return Pair(SupabaseManager.getLastKnownUserId(), SupabaseManager.getSavedLinkedEmail() ?: SupabaseManager.getSavedAccountName() ?: "")
    }

    /**
     * The message resource is formatted, then parsed as HTML. Only a non-null intent sets
     * pendingScroll and starts an activity, and a failed start is swallowed by runCatching, so
     * pendingScroll stays set even then.
     */
    fun showConfirmDialog(titleRes: Int, messageRes: Int, intent: Intent?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.MDL3_Theme_VpnApp_Dialog)
        builder.setTitle(titleRes)
        builder.setMessage(Html.fromHtml(getString(messageRes, "ExampleApp"), Html.FROM_HTML_MODE_COMPACT))
        builder.setPositiveButton(R.string.feature_open_settings) { _, _ ->
            if (intent != null) {
                pendingScroll = true
                runCatching { startActivity(intent) }
            }
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Reflects the last updateAccountControls result; when false it also shows the
     * account-required toast.
     */
    fun ensureAccountOnline(): Boolean {
        if (accountOnline) return true
        showAccountRequiredToast()
        return false
    }

    fun showAccountRequiredToast() {
        val context = context ?: return
        // The toast text depends on whether the current state is VpnRequired.
        val message = if (SupabaseManager.connectionStateFlow.value == ConnectionState.VpnRequired) getString(R.string.account_required_vpn)
        else getString(R.string.account_required_offline)
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns early before onViewCreated. The buttons are only dimmed to 0.5 alpha, not disabled;
     * accountOnline records the state for ensureAccountOnline. The offline banner explains whether
     * the VPN or the server is the cause.
     */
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
                if (SupabaseManager.connectionStateFlow.value == ConnectionState.VpnRequired) getString(R.string.account_offline_vpn)
                else getString(R.string.account_offline_server)
            accountOfflineBanner.visibility = View.VISIBLE
        }
    }

    private fun showLoggedOutState() {
        vpnRequiredContainer.visibility = View.GONE
        loggedInContainer.visibility = View.GONE
        loggedOutContainer.visibility = View.VISIBLE
    }

    /**
     * Filled from saved values only. It ends in the offline state, which refreshAccountState may
     * lift after a live check; the cached-user path of updateVpnState leaves it offline.
     */
    private fun showLoggedInState() {
        vpnRequiredContainer.visibility = View.GONE
        loggedOutContainer.visibility = View.GONE
        loggedInContainer.visibility = View.VISIBLE

        val savedAccountName = SupabaseManager.getSavedAccountName()
        if (savedAccountName != null) {
            loginNameText.text = savedAccountName
        } else {
            loginNameText.text = getString(R.string.not_logged_in)
        }

        linkedEmailText.text = SupabaseManager.getSavedLinkedEmail() ?: getString(R.string.email_not_linked)
        // Exactly one of add email and remove email is visible, depending on whether a linked
        // email is saved.
        addEmailTextButton.visibility = if (SupabaseManager.getSavedLinkedEmail() == null) View.VISIBLE else View.GONE
        removeEmailTextButton.visibility = if (SupabaseManager.getSavedLinkedEmail() != null) View.VISIBLE else View.GONE
        updateAccountControls(false)
    }

    companion object {
        @JvmStatic
        fun applyDomain(fragment: SettingsFragment, mode: String) = fragment.saveTransportMode(mode)

        @JvmStatic
        fun showLoadingDialog(fragment: SettingsFragment) = fragment.showLoadingDialog()

        @JvmStatic
        suspend fun resolveTopUpIdentity(fragment: SettingsFragment) = fragment.resolveTopUpIdentity()
    }
}
