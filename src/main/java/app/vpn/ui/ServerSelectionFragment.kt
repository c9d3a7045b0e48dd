/*
 * Runs the home screen of the VPN client. It handles the power toggle, a balance/invitation pager
 * with dot indicators, and a bottom sheet for choosing a server mode, a country or a specific
 * backend. onViewCreated wires the views and subscribes to the activity-scoped VpnStateViewModel.
 * It also loads the server catalog from VpnUtils into serverCountries and serverList, builds sheet
 * rows tagged "country_" or "server_", and restores the saved choice from PrefsHelper. A selection
 * is persisted, reflected in labels and highlights, and then either triggers toggleVpn or a
 * balance refresh, depending on the current state. toggleVpn throttles taps, asks the activity for
 * VPN consent when needed, and starts TProxyService with an intent built from preferences.
 */
package app.vpn.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import app.PrefsHelper
import app.vpn.ui.binding.HomeFragmentBinding

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.launch

import org.dorvonor.gfvpn.MainActivity
import org.dorvonor.gfvpn.R
import org.dorvonor.gfvpn.TProxyService

/**
 * Registered as the click listener for vpnToggle and extendServiceButton, so onClick dispatches on
 * view id. All other clicks use lambdas.
 */
class ServerSelectionFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The pager methods test it for null so that
     * posted callbacks arriving after the view is gone return early.
     */
    @JvmField var binding: HomeFragmentBinding? = null
    /**
     * Time in milliseconds of the last toggle that toggleVpn accepted. It is compared against
     * connectDelayMs and reset to 0 when VPN consent has to be requested, so the retry after
     * consent is not throttled.
     */
    private var lastActionTime: Long = 0

    // Pager
    lateinit var pagerAdapter: MainPagerAdapter
    /**
     * Both pages are inflated in onViewCreated with the pager as parent but not attached.
     * updateBalancePageHeight measures balancePage directly to size the pager.
     */
    lateinit var balancePage: View
    /**
     * Holds the invite, dismiss and link texts wired in onViewCreated.
     */
    lateinit var invitationPage: View
    lateinit var daysLeftText: TextView
    lateinit var expiryDateText: TextView
    /**
     * Its click goes through onClick. setExtendButtonColor recolors its text and, for a
     * MaterialButton, its icon.
     */
    private lateinit var extendServiceButton: Button

    // ViewModel
    lateinit var vpnStateViewModel: VpnStateViewModel

    // Data layer
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The coroutine started by refreshBalance. The previous job is cancelled before a new one
     * starts, so at most one is active, and onDestroyView cancels it.
     */
    var balanceJob: kotlinx.coroutines.Job? = null
    /**
     * True from the launch in refreshBalance until the job body finishes. onDestroyView also
     * clears it.
     */
    @JvmField var balanceUpdating = false
    @JvmField var pendingCount = 0
    /**
     * Minimum gap in milliseconds between accepted toggleVpn calls. For example, taps at 1000 and
     * 3500 differ by 2500 < 3000, so the second tap is ignored.
     */
    val connectDelayMs: Long = 3000

    // Status message string resources
    private val statusMessages = intArrayOf(
        2131886259, 2131886261, 2131886262, 2131886263, 2131886264,
        2131886265, 2131886266, 2131886267, 2131886268, 2131886260
    )

    /**
     * Created in onViewCreated. It stores the selection mode, the enabled flag and the invitation
     * "hidden forever" flag read across this class.
     */
    lateinit var prefs: PrefsHelper
    lateinit var logo: ImageView

    // Server selection
    private lateinit var selectedServerName: TextView
    private lateinit var selectedCountryFlag: TextView
    private lateinit var selectedServerCount: TextView
    /**
     * Holds one of the four fixed modes ("auto", "performance", "reliability", "whitelist-ru"), a
     * country selection code, or a backend tag. onViewCreated replaces the default with the saved
     * mode.
     */
    @JvmField var selectedServer: String = "auto"
    /**
     * Maps a country selection code to its summed server count. It is built by associate from a
     * CountrySort-sorted list, and its iteration order gives the row order in the sheet.
     */
    @JvmField var serverCountries: Map<String, Int> = emptyMap()
    /**
     * Backend group tags ordered by BackendSort. Membership here decides whether a selection id is
     * treated as a backend or as a country.
     */
    @JvmField var serverList: List<String> = emptyList()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    // Header views
    lateinit var vpnToggle: View
    lateinit var powerIcon: ImageView
    lateinit var outerCircleBackground: ImageView
    lateinit var middleCircleBackground: ImageView
    /**
     * Set to the fragment's root view in onViewCreated.
     */
    @JvmField var contentView: View? = null
    private lateinit var infoIcon: ImageView
    private lateinit var arrowIcon: ImageView

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The header views live under header_content inside the binding's header, so they are
        // looked up there rather than on the root.
        val homeView = binding!!.header.findViewById<FrameLayout>(R.id.header_content)

        // Header views
        powerIcon = homeView.findViewById(R.id.connection_icon)
        infoIcon = homeView.findViewById(R.id.info_icon)
        arrowIcon = homeView.findViewById(R.id.connection_status_arrow)
        vpnToggle = homeView.findViewById(R.id.vpn_toggle)
        outerCircleBackground = homeView.findViewById(R.id.outer_circle_background)
        middleCircleBackground = homeView.findViewById(R.id.middle_circle_background)
        contentView = view
        prefs = PrefsHelper(requireContext())
        logo = view.findViewById(R.id.header_icon)

        // Load pager page layouts
        val inflater = layoutInflater
        // Passing the pager as parent lets the inflater build matching layout params without
        // attaching the pages. The adapter created below hosts them.
        balancePage = inflater.inflate(R.layout.page_balance, binding!!.pager, false)
        invitationPage = inflater.inflate(R.layout.page_invitation, binding!!.pager, false)

        // Balance views
        daysLeftText = balancePage.findViewById(R.id.balance_text)
        expiryDateText = balancePage.findViewById(R.id.detail_text)
        extendServiceButton = balancePage.findViewById(R.id.extend_service_button)

        // Invitation page buttons
        invitationPage.findViewById<TextView>(R.id.invite_friend_button)
            ?.setOnClickListener { setPagerEnabledState(false) }
        invitationPage.findViewById<View>(R.id.not_invite_friend_button)
            .setOnClickListener { showDontShowAgainDialog() }
        // Full text and link text are the same string, so the whole description becomes one
        // clickable span that opens the news section.
        invitationPage.findViewById<TextView>(R.id.invite_friend_description)
            .setLinkText(
                getString(R.string.invitation_description),
                getString(R.string.invitation_description)
            ) {
                showNews()
            }
        // Only the first occurrence of the link string inside the description is clickable. If it
        // is not found, the text is shown without a link.
        invitationPage.findViewById<TextView>(R.id.invite_friend_description_more)
            .setLinkText(
                getString(R.string.invitation_description_more),
                getString(R.string.invitation_description_more_link)
            ) {
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://t.me/example"))
                // FLAG_ACTIVITY_NEW_TASK lets the viewer open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        invitationPage.findViewById<TextView>(R.id.invite_friend_description_howto_git)
            .setLinkText(
                getString(R.string.invitation_description_howto_git),
                getString(R.string.invitation_description_howto_git_link)
            ) {
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://code.example/vpn/blob/main/DETAILS.md"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        // Set up ViewPager2
        pagerAdapter = MainPagerAdapter(this)
        binding!!.pager.adapter = pagerAdapter
        // The pager's state is not saved, so after recreation it starts on page 0 and
        // onVpnStateChanged decides whether the invitation page appears.
        binding!!.pager.isSaveEnabled = false
        // Swiping stays off until setPagerEnabledState(true) shows the invitation page.
        binding!!.pager.isUserInputEnabled = false
        binding!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Dots are rebuilt on every page change so the active dot follows the current
                // page.
                updatePageIndicators(position)
            }
        })
        binding!!.pager.clipChildren = false
        binding!!.pager.clipToPadding = false
        // Posted so the pager has been laid out. updateBalancePageHeight reposts itself while the
        // width is still 0.
        binding!!.pager.post { updateBalancePageHeight() }

        // Footer toggle
        vpnToggle.setOnClickListener(this)
        extendServiceButton.setOnClickListener(this)

        // ViewModel
        vpnStateViewModel = ViewModelProvider(requireActivity())[VpnStateViewModel::class.java]
        vpnStateViewModel.connectedState.observe(viewLifecycleOwner) { updatePageIndicators(null) }
        // Each ObserverAdapter forwards values to a HomeFragmentActions built with this fragment
        // and a distinct integer.
        vpnStateViewModel.state.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 1), 0))
        // Every error value is shown as a long toast.
        vpnStateViewModel.error.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()}
        vpnStateViewModel.statusMessage.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 0), 0))
        vpnStateViewModel.ipAddressState.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 3), 0))
        vpnStateViewModel.traffic.observe(viewLifecycleOwner) { traffic ->
            HomeFragmentActions(this, 2).invoke(traffic)
        }
        vpnStateViewModel.configUpdateCount.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 4), 0))
        vpnStateViewModel.nodes.observe(viewLifecycleOwner) { }
        vpnStateViewModel.accountState.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 5), 0))
        vpnStateViewModel.autoReconnectState.observe(viewLifecycleOwner, ObserverAdapter(HomeFragmentActions(this, 6), 0))
        vpnStateViewModel.news.observe(viewLifecycleOwner) { }

        // onHiddenChanged(false) asks the hosting MainActivity, if that is the host, to refresh
        // its data once the view exists.
        lifecycleScope.launch {
            onHiddenChanged(false)
        }

        // Balance page buttons
        balancePage.findViewById<ImageButton>(R.id.account_icon)?.setOnClickListener {
            // A null or empty payment URL falls back to the payment_help_url string resource.
            val paymentUrl = VpnUtils.getPaymentUrl()
            val uri = paymentUrl
                ?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.payment_help_url)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        // Server selection
        val sheetFrame = view.findViewById<android.widget.LinearLayout>(R.id.server_select_sheet)
        // BottomSheetBehavior.from throws IllegalArgumentException if the sheet's layout params
        // carry no BottomSheetBehavior, so the layout must provide one.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(sheetFrame)
        selectedServerName = view.findViewById(R.id.selected_server_name)
        selectedCountryFlag = view.findViewById(R.id.selected_country_flag)
        selectedServerCount = view.findViewById(R.id.selected_server_count)

        // Must run before updateSelectedLabels and populateServerList, because both read
        // serverCountries and serverList to classify the saved id.
        loadServerList()
        selectedServer = prefs.getServerSelectionMode()
        updateSelectedLabels(selectedServer)

        view.findViewById<android.widget.LinearLayout>(R.id.server_selector)
            .setOnClickListener {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        // Listen for sheet expand to force width
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // When expanded, the sheet's width is forced to the root view's current width.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                        width = view.width
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Recommended options
        bindServerOption(view, R.id.opt_auto, "auto", "⚡",
            getString(R.string.server_auto_title), getString(R.string.server_auto_desc))
        // The mode strings passed here must match the cases in updateSelectedLabels,
        // highlightSelected and onServerSelected.
        bindServerOption(view, R.id.opt_performance, "performance", "🚀",
            getString(R.string.server_performance_title), getString(R.string.server_performance_desc))
        bindServerOption(view, R.id.opt_reliability, "reliability", "🛡️",
            getString(R.string.server_reliability_title), getString(R.string.server_reliability_desc))
        bindServerOption(view, R.id.opt_whitelist, "whitelist-ru", "🇷🇺",
            getString(R.string.server_whitelist_title), getString(R.string.server_whitelist_desc))

        // Rows must exist before highlightSelected, which finds them by tag.
        populateServerList(view)
        highlightSelected(view, selectedServer)

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Update connection state
        vpnStateViewModel.state.value?.let { onVpnStateChanged(it) }
    }

    // Makes the part of the text that matches linkText clickable
    private fun TextView.setLinkText(fullText: String, linkText: String, onLinkClick: () -> Unit) {
        val spannable = SpannableString(fullText)
        // The span covers [start, start + length). For example, full text "Read more here" with
        // link "here" gives start 10 and end 14.
        val start = fullText.indexOf(linkText)
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClick()
                }
            }, start, linkText.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.text = spannable
        // Without LinkMovementMethod, a ClickableSpan receives no taps. A transparent highlight
        // avoids a colored box while the span is pressed.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Row data for one country key. The count becomes the server_count plural, for example 3
     * selects the "other" quantity string with 3 substituted. Name and flag come from the parsed
     * country code, and the entry's code is the parsed selection code.
     */
    private fun buildCountryEntry(count: Int, key: String): CountryEntry {
        val serverCount = resources.getQuantityString(R.plurals.server_count, count, count)
        val parsed = VpnUtils.parseServerKey(key)
        val code = parsed.countryCode
        val name = VpnUtils.getCountryDisplayName(code)
        val flag = VpnUtils.countryCodeToFlag(code)
        return CountryEntry(parsed.selectionCode, name, flag, serverCount, parsed.isRelay)
    }

    /**
     * Truncates toward zero. For example, 52dp at density 2.75 gives 143px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Parses the cached server selection JSON into serverCountries, serverList and the ViewModel's
     * transports.
     */
    @SuppressLint("SetTextI18n")
    fun loadServerList() {
        // Any JSON failure, such as a non-integer count or a transport without "tag" or "name",
        // lands in the catch, which empties both server collections.
        try {
            val serverSelection = VpnUtils.loadServerSelection(requireContext())
            // With no cached selection both collections become empty, and the ViewModel's
            // transports are left as they were.
            if (serverSelection == null) {
                serverCountries = emptyMap()
                serverList = emptyList()
                return
            }

            // Aggregate countries: "sg"/"sg/2" -> just "sg"
            val rawCountries = mutableMapOf<String, Int>()
            serverSelection.optJSONObject("countries")?.let { obj ->
                for (key in obj.keys()) {
                    val parsed = VpnUtils.parseServerKey(key)
                    val count = obj.getInt(key)
                    // Counts of keys sharing a selection code are summed. For example,
                    // {"sg":3,"sg/2":2} becomes sg → 5 when both keys parse to "sg".
                    rawCountries[parsed.selectionCode] = (rawCountries[parsed.selectionCode] ?: 0) + count
                }
            }
            // associate builds an insertion-ordered map, so the CountrySort order survives into
            // iteration.
            serverCountries = rawCountries
                .entries.sortedWith(CountrySort())
                .associate { it.key to it.value }

            val backends = mutableListOf<String>()
            serverSelection.optJSONArray("backendGroups")?.let { arr ->
                for (i in 0 until arr.length()) backends.add(arr.getString(i))
            }
            serverList = backends.sortedWith(BackendSort())

            val transports = mutableListOf<TransportOption>()
            serverSelection.optJSONArray("transports")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val tag = obj.getString("tag")
                    val name = obj.getString("name")
                    transports.add(TransportOption(name, tag))
                }
            }
            // Each transport is published as a TransportOption(name, tag) built from a JSON
            // object's "name" and "tag" fields.
            vpnStateViewModel.transports.value = transports

            serverCountries.toString()
            serverList.toString()
            transports.toString()
        } catch (e: Exception) {
            e.message
            serverCountries = emptyMap()
            serverList = emptyList()
        }
    }

    /**
     * For a parsed tag the label is the country name plus "#number" when a number exists, plus the
     * relay suffix for relays. For example, name N, number 2, relay gives "N #2 (relay text)".
     * Unparseable tags are returned unchanged.
     */
    private fun serverLabel(backendTag: String): String {
        val parsed = VpnUtils.parseBackendGroup(backendTag) ?: return backendTag
        val number = parsed.serverNumber
        val countryName = VpnUtils.getCountryDisplayName(parsed.countryCode)
        val withNumber = if (number.isNotEmpty()) "$countryName #$number" else countryName
        return if (parsed.isRelay) "$withNumber (${getString(R.string.server_relay)})" else withNumber
    }

    // Country code of a backend group; falls back to the tag without digits
    private fun String.countryCode(): String {
        val parsed = VpnUtils.parseBackendGroup(this)
        return if (parsed != null) {
            parsed.countryCode
        } else {
            VpnUtils.normalizeCountryCode(replace(Regex("[\\d]+"), ""))
        }
    }

    /**
     * Enables news in both PrefsHelper instances and switches the activity's bottom navigation to
     * the news item. It does nothing unless the news language check passes.
     */
    private fun showNews() {
        if (VpnUtils.isNewsLanguageSupported(requireContext())) {
            prefs.setNewsEnabled(true)
            val mainActivity = activity as? MainActivity
            if (mainActivity != null && VpnUtils.isNewsLanguageSupported(mainActivity)) {
                mainActivity.prefs.setNewsEnabled(true)
                mainActivity.updateNavigationMenu()
                mainActivity.binding.bottomNavigation.selectedItemId = R.id.navigation_news
            }
        }
    }

    /**
     * Rebuilds the dynamic rows. It expects the sheet order countriesDivider, country rows,
     * country_label, server_label, server rows. Earlier dynamic views are removed first so
     * repeated calls do not duplicate rows.
     */
    @SuppressLint("SetTextI18n")
    fun populateServerList(view: View) {
        val sheet = view.findViewById<android.widget.LinearLayout>(R.id.server_list_sheet)
        val countryLabel = view.findViewById<View>(R.id.country_label)
        val serverLabelView = view.findViewById<TextView>(R.id.server_label)
        val countriesDivider = view.findViewById<TextView>(R.id.countries_divider)

        // Remove all previously added dynamic items
        val dynamicTags = mutableListOf<View>()

        // Collect views tagged with "country_" or "server_"
        for (i in 0 until sheet.childCount) {
            val child = sheet.getChildAt(i)
            val tag = child.tag as? String
            if (tag != null && (tag.startsWith("country_") || tag.startsWith("server_"))) {
                dynamicTags.add(child)
            }
        }

        // Also collect untagged dividers between the countries divider and the country label
        val dividerIndex = sheet.indexOfChild(countriesDivider)
        val labelIndex = sheet.indexOfChild(countryLabel)
        if (dividerIndex >= 0 && labelIndex > dividerIndex) {
            for (i in (dividerIndex + 1) until labelIndex) {
                val child = sheet.getChildAt(i)
                if (child.tag == null) {
                    dynamicTags.add(child)
                }
            }
        }

        // Also collect untagged dividers after the server header
        val serverLabelIndex = sheet.indexOfChild(serverLabelView)
        // Every untagged child after the server header is treated as a divider appended by an
        // earlier call.
        if (serverLabelIndex >= 0) {
            for (i in (serverLabelIndex + 1) until sheet.childCount) {
                val child = sheet.getChildAt(i)
                if (child.tag == null) dynamicTags.add(child)
            }
        }

        // Views are removed only after collection, so removing them does not shift indices while
        // scanning.
        for (v in dynamicTags) sheet.removeView(v)

        // Both labels stay hidden unless serverList is non-empty.
        countryLabel?.visibility = View.GONE
        serverLabelView?.visibility = View.GONE

        countriesDivider?.text = getString(R.string.countries_count, serverCountries.size)

        // --- Add country rows before the country label ---
        var insertAt = sheet.indexOfChild(countryLabel)

        // Each row goes at insertAt and its divider at insertAt + 1, then insertAt advances by 2.
        // For example, with the label at index 5, the first row lands at 5, its divider at 6, and
        // the next row at 7, keeping sort order above the label. If the label is missing (-1),
        // rows are appended.
        for ((code, count) in serverCountries) {
            val info = buildCountryEntry(count, code)
            val name = if (info.isRelay) "${info.name} (${getString(R.string.server_relay)})" else info.name
            val row = createOptionRow(info.flag, name, info.serverCount)
            row.tag = "country_${info.code}"
            val capturedInfo = info
            row.setOnClickListener {
                // requireView is read at click time, so the current root view is passed rather
                // than the one from onViewCreated.
                onServerSelected(requireView(), row, capturedInfo.code, capturedInfo.flag, name,
                    capturedInfo.serverCount)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            if (insertAt >= 0) sheet.addView(row, insertAt);
            else sheet.addView(row);
            val divider = View(requireContext())
            divider.layoutParams = android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)
            ).also { it.marginStart = dpToPx(52) }
            divider.setBackgroundColor(android.graphics.Color.parseColor("#E0E0E0"))
            if (insertAt >= 0) sheet.addView(divider, insertAt + 1); else sheet.addView(divider)
            insertAt += 2
        }

        // --- Add specific server rows ---
        if (serverList.isNotEmpty()) {
            countryLabel?.visibility = View.VISIBLE
            serverLabelView?.visibility = View.VISIBLE
            serverLabelView?.text = getString(R.string.servers_count, serverList.size)

            // Backend rows are appended after the server header. The right-hand column shows the
            // raw tag.
            for (backend in serverList) {
                val code = backend.countryCode()
                val flag = VpnUtils.countryCodeToFlag(code)
                val label = serverLabel(backend)

                val row = createOptionRow(flag, label, backend)
                row.tag = "server_$backend"
                row.setOnClickListener {
                    onServerSelected(requireView(), row, backend, flag, label, backend)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                sheet.addView(row)
                val divider = View(requireContext())
                divider.layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)
                ).also { it.marginStart = dpToPx(52) }
                divider.setBackgroundColor(android.graphics.Color.parseColor("#E0E0E0"))
                sheet.addView(divider)
            }
        }
    }

    /**
     * The four fixed modes use their icon and strings. Otherwise an id in serverList is shown as a
     * backend, and anything else as a country selection code. A country missing from
     * serverCountries shows the plural for 0.
     */
    fun updateSelectedLabels(mode: String) {
        when (mode) {
            "auto" -> {
                selectedCountryFlag.text = "⚡"
                selectedServerName.text = getString(R.string.server_auto_title)
                selectedServerCount.text = getString(R.string.server_auto_desc)
            }
            "performance" -> {
                selectedCountryFlag.text = "🚀"
                selectedServerName.text = getString(R.string.server_performance_title)
                selectedServerCount.text = getString(R.string.server_performance_desc)
            }
            "reliability" -> {
                selectedCountryFlag.text = "🛡️"
                selectedServerName.text = getString(R.string.server_reliability_title)
                selectedServerCount.text = getString(R.string.server_reliability_desc)
            }
            "whitelist-ru" -> {
                selectedCountryFlag.text = "🇷🇺"
                selectedServerName.text = getString(R.string.server_whitelist_title)
                selectedServerCount.text = getString(R.string.server_whitelist_desc)
            }
            else -> {
                if (serverList.contains(mode)) {
                    val code = mode.countryCode()
                    val flag = VpnUtils.countryCodeToFlag(code)
                    val label = serverLabel(mode)
                    selectedCountryFlag.text = flag
                    selectedServerName.text = label
                    selectedServerCount.text = mode
                } else {
                    val count = serverCountries[mode] ?: 0
                    val info = buildCountryEntry(count, mode)
                    selectedCountryFlag.text = info.flag
                    selectedServerName.text = if (info.isRelay) {
                        "${info.name} (${getString(R.string.server_relay)})"
                    } else {
                        info.name
                    }
                    selectedServerCount.text = info.serverCount
                }
            }
        }
    }

    /**
     * Clears the background of every fixed option and every tagged row, then marks one target.
     * Backend tags are matched before country tags, and an unmatched id leaves nothing
     * highlighted.
     */
    fun highlightSelected(view: View, selected: String) {
        val transparent = android.R.color.transparent

        // Clear recommended option highlights
        view.findViewById<android.widget.LinearLayout>(R.id.opt_auto)
            ?.setBackgroundResource(transparent)
        view.findViewById<android.widget.LinearLayout>(R.id.opt_performance)
            ?.setBackgroundResource(transparent)
        view.findViewById<android.widget.LinearLayout>(R.id.opt_reliability)
            ?.setBackgroundResource(transparent)
        view.findViewById<android.widget.LinearLayout>(R.id.opt_whitelist)
            ?.setBackgroundResource(transparent)

        val sheet = view.findViewById<android.widget.LinearLayout>(R.id.server_list_sheet)
        for (code in serverCountries.keys)
            sheet?.findViewWithTag<android.widget.LinearLayout>("country_$code")
                ?.setBackgroundResource(transparent)
        for (backend in serverList)
            sheet?.findViewWithTag<android.widget.LinearLayout>("server_$backend")
                ?.setBackgroundResource(transparent)

        val target: android.widget.LinearLayout? = when {
            selected == "auto" -> view.findViewById(R.id.opt_auto)
            selected == "performance" -> view.findViewById(R.id.opt_performance)
            selected == "reliability" -> view.findViewById(R.id.opt_reliability)
            selected == "whitelist-ru" -> view.findViewById(R.id.opt_whitelist)
            serverList.contains(selected) -> sheet?.findViewWithTag("server_$selected")
            sheet != null -> sheet.findViewWithTag("country_$selected")
            else -> null
        }
        target?.setBackgroundResource(R.drawable.server_option_selected_bg)
    }

    /**
     * Row layout: a 40dp flag box, a weight-1 name column filling the rest with single-line end
     * ellipsis, and a wrap-content count column.
     */
    private fun createOptionRow(flag: String, name: String, count: String): android.widget.LinearLayout {
        val row = android.widget.LinearLayout(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = android.widget.LinearLayout.HORIZONTAL
            setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12))
            val outValue = android.util.TypedValue()
            // selectableItemBackground is resolved from the theme to give the row the theme's
            // press feedback.
            requireContext().theme.resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
            isClickable = true
            isFocusable = true
        }
        val flagView = TextView(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).also {
                it.marginEnd = dpToPx(12)
            }
            text = flag
            textSize = 28f
            gravity = android.view.Gravity.CENTER
        }
        row.addView(flagView)
        val nameView = TextView(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            text = name
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setTextColor(android.graphics.Color.parseColor("#333333"))
            // If the font cannot be loaded, the exception is caught and the previous typeface
            // stays.
            try { typeface = resources.getFont(R.font.poppins) } catch (e: Exception) { e.message }
            gravity = android.view.Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
            textSize = 16f
        }
        row.addView(nameView)
        val countView = TextView(requireContext()).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.gravity = android.view.Gravity.CENTER_VERTICAL }
            text = count
            textSize = 13f
            setTextColor(android.graphics.Color.parseColor("#666666"))
            try { typeface = resources.getFont(R.font.poppins) } catch (e: Exception) { e.message }
            gravity = android.view.Gravity.CENTER_VERTICAL
            maxLines = 1
        }
        row.addView(countView)
        return row
    }

    /**
     * Wires one fixed option so a tap routes its mode through onServerSelected. A missing view id
     * is ignored.
     */
    private fun bindServerOption(
        root: View, viewId: Int, mode: String, icon: String, title: String, desc: String
    ) {
        root.findViewById<android.widget.LinearLayout>(viewId)
            ?.setOnClickListener {
                onServerSelected(root, it, mode, icon, title, desc)
            }
    }

    private fun onServerSelected(
        root: View, clicked: View, serverId: String,
        flag: String, name: String, desc: String
    ) {
        // "whitelist-ru" goes through VpnUtils.ensureWhitelistAcknowledged with two callbacks. One
        // selects the server, and the other re-highlights the current selectedServer so the tapped
        // row is not left marked.
        if (serverId == "whitelist-ru") {
            VpnUtils.ensureWhitelistAcknowledged(
                requireContext(), prefs,
                { selectServer(root, serverId) },
                { highlightSelected(root, selectedServer) }
            )
        } else {
            selectServer(root, serverId)
        }
    }

    /**
     * Persists and shows the choice first, then collapses the sheet. The connection is only acted
     * on while vpnToggle is enabled.
     */
    fun selectServer(root: View, id: String) {
        selectedServer = id
        prefs.setServerSelectionMode(id)
        updateSelectedLabels(id)
        highlightSelected(root, id)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        if (!vpnToggle.isEnabled) return
        val state = vpnStateViewModel.state.value
        // CONNECTED and CONNECTING trigger refreshBalance. DISCONNECTED, any other state and a
        // null value call toggleVpn, whose direction depends on prefs.isEnabled.
        when (state) {
            VpnState.DISCONNECTED -> toggleVpn()
            VpnState.CONNECTED -> refreshBalance()
            VpnState.CONNECTING -> refreshBalance()
            else -> toggleVpn()
        }
    }

    // ===== Pager and balance =====

    fun setPagerEnabledState(enabled: Boolean) {
        // Shows or hides the invitation page by setting the adapter's invitationVisible flag.
        if (binding == null) return
        // When visibility is already as requested, only height, dots and swipe input are
        // refreshed.
        if (pagerAdapter.invitationVisible == enabled) {
            updateBalancePageHeight()
            updatePageIndicators(null)
            binding!!.pager.isUserInputEnabled = enabled
            return
        }
        // Moves to page 0 before the invitation page is removed, so the current item is never past
        // the new page count.
        if (!enabled && binding!!.pager.currentItem != 0) {
            binding!!.pager.setCurrentItem(0, false)
        }
        pagerAdapter.invitationVisible = enabled
        binding!!.pager.isUserInputEnabled = enabled
        updateBalancePageHeight()
        updatePageIndicators(null)
        // Dots are redrawn again after layout, once the adapter's new count has taken effect.
        binding!!.pager.post { updatePageIndicators(null) }
    }

    /**
     * Sizes the pager to the balance page's natural height, measured at the pager's exact width
     * with unspecified height.
     */
    @SuppressLint("SetTextI18n")
    fun updateBalancePageHeight() {
        val pager = binding?.pager ?: return
        val width = pager.width
        // Width 0 means the pager is not laid out yet, so the call reposts itself until it is.
        if (width == 0) {
            pager.post { updateBalancePageHeight() }
            return
        }
        val screenWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val savedParams = balancePage.layoutParams
        // Measured with temporary MATCH_PARENT/WRAP_CONTENT params so params assigned by the pager
        // do not affect the result. The originals are restored afterwards.
        balancePage.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        balancePage.measure(screenWidth, unspecified)
        val height = balancePage.measuredHeight
        savedParams?.let { balancePage.layoutParams = it }
        // A measured height of 0 leaves the pager's height untouched. The layout params are
        // reassigned only when the height actually changes.
        if (height > 0 && pager.layoutParams.height != height) {
            val lp = pager.layoutParams
            lp.height = height
            pager.layoutParams = lp
        }
        updatePageIndicators(null)
    }

    // ===== State handling =====

    @SuppressLint("SetTextI18n")
    fun onVpnStateChanged(newState: VpnState) {
        // The invitation page is enabled only when connected, not hidden forever, and the news
        // language check passes. Otherwise it is disabled.
        if (binding == null) return
        // Pager management
        if (newState == VpnState.CONNECTED && !prefs.isNewsInvitationHiddenForever()) {
            val isChinese = VpnUtils.isNewsLanguageSupported(requireContext())
            if (isChinese) {
                setPagerEnabledState(true)
                val connectionStartTime = vpnStateViewModel.connectionStartTime
                // Auto-scrolls to the invitation at most once per connection. newsShown lives in
                // the activity-scoped ViewModel, and the stored
                // LastNewsInvitationConnectionStartTime blocks a repeat for the same start time.
                // For example, with start 1000 already stored, no scroll happens. A start time ≤ 0
                // relies on newsShown alone.
                if (!vpnStateViewModel.newsShown) {
                    val sp = prefs.prefs
                    val lastTime = if (connectionStartTime > 0)
                        sp.getLong("LastNewsInvitationConnectionStartTime", 0) else 0
                    if (connectionStartTime <= 0 || lastTime != connectionStartTime) {
                        vpnStateViewModel.newsShown = true
                        // commit writes synchronously, so a quick second call already sees the
                        // stored start time.
                        if (connectionStartTime > 0) sp.edit()
                            .putLong("LastNewsInvitationConnectionStartTime", connectionStartTime)
                            .commit()
                        // Posted so the adapter has added the second page before the pager scrolls
                        // to it.
                        binding!!.pager.post { binding!!.pager.setCurrentItem(1, true) }
                    }
                }
                return
            }
        }
        setPagerEnabledState(false)
        // Cleared on disconnect so the next connection can auto-scroll again.
        if (newState == VpnState.DISCONNECTED) vpnStateViewModel.newsShown = false
    }

    /**
     * Refreshes activity data and reapplies pager state for the current VPN state on every resume.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).refreshData()
        vpnStateViewModel.state.value?.let { onVpnStateChanged(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only the transition to visible triggers a refresh, and only when the host is
        // MainActivity.
        if (!hidden) (activity as? MainActivity)?.refreshData()
    }

    /**
     * Both buttons hide the invitation page now. Only the positive button stores the "hidden
     * forever" flag that onVpnStateChanged checks.
     */
    private fun showDontShowAgainDialog() {
        val context = requireContext()
        MaterialAlertDialogBuilder(context)
            .setTitle("")
            .setMessage(context.getString(R.string.invitation_dont_show_again_message))
            .setNegativeButton(context.getString(R.string.invitation_dont_show_again_next_time)) {
                _, _ -> setPagerEnabledState(false)
            }
            .setPositiveButton(context.getString(R.string.invitation_dont_show_again_never)) {
                _, _ -> setPagerEnabledState(false)
                prefs.setNewsInvitationHiddenForever(true)
            }
            .show()
    }

    // ===== Data layer =====

    private fun refreshBalance() {
        // Without a view, viewLifecycleOwner would throw, so the call returns early.
        if (view == null) return
        balanceJob?.cancel()
        balanceUpdating = true
        balanceJob = viewLifecycleOwner.lifecycleScope.launch {
            RetryBalanceCheck(requireContext())
            syncRetry(this)
            // Runs only when the job body completes. onDestroyView also clears the flag for
            // cancelled jobs.
            balanceUpdating = false
        }
    }

    /**
     * Text color always changes. The icon tint changes only for a MaterialButton.
     */
    fun setExtendButtonColor(color: Int) {
        extendServiceButton.setTextColor(color)
        val btn = extendServiceButton
        if (btn is com.google.android.material.button.MaterialButton) {
            btn.iconTint = android.content.res.ColorStateList.valueOf(color)
        }
    }

    /**
     * onDestroyView removes this runnable from retryHandler so no pending post runs after the view
     * is gone.
     */
    @JvmField val retryRunnable = Runnable { refreshBalance() }
    @JvmField val retryHandler = Handler(Looper.getMainLooper())

    @SuppressLint("NotifyDataSetChanged")
    fun updatePageIndicators(positionArg: Int?) {
        if (binding == null) return
        if (!::pagerAdapter.isInitialized) return
        val count = pagerAdapter.itemCount
        // The position is clamped to the last page. For example, with 1 page, a stale position 1
        // becomes 0. With count 0, lastIndex is 0 and the dots are hidden.
        val lastIndex = if (count - 1 >= 0) count - 1 else 0
        val position = (positionArg ?: binding!!.pager.currentItem)
            .coerceAtMost(lastIndex)
        binding?.let { b ->
            b.indicators.removeAllViews()
            if (count <= 1) {
                b.indicators.visibility = View.GONE
            } else {
                b.indicators.visibility = View.VISIBLE
                // bringToFront keeps the dots drawn above the pager.
                b.indicators.bringToFront()
                val sizePx = dpToPx(5)
                // Each dot is 5dp with 3dp margins on both sides, so dot centers are 11dp apart.
                val spacingPx = dpToPx(3)
                for (i in 0 until count) {
                    val dot = View(requireContext())
                    dot.layoutParams = LinearLayout.LayoutParams(sizePx, sizePx).also {
                        it.setMarginStart(spacingPx)
                        it.setMarginEnd(spacingPx)
                    }
                    dot.background = ContextCompat.getDrawable(requireContext(),
                        if (i == position) R.drawable.indicator_dot_active else R.drawable.indicator_dot_inactive)
                    b.indicators.addView(dot)
                }
            }
        }
    }

    override fun onClick(view: View) {
        resources.getResourceEntryName(view.id)
        // The extend button shows a toast chosen by whether a payment URL exists, then switches
        // the activity's navigation to settings.
        when (view.id) {
            R.id.vpn_toggle -> toggleVpn()
            R.id.extend_service_button -> {
                val paymentUrl = VpnUtils.getPaymentUrl()
                Toast.makeText(requireContext(), if (paymentUrl != null) R.string.view_extend_service_by_date else R.string.please_keep_app_updated, Toast.LENGTH_LONG).show()
                activity?.findViewById<BottomNavigationView>(R.id.nav_view)?.selectedItemId = R.id.navigation_settings
            }
        }
    }

    override fun onDestroyView() {
        // The job and the retry callback are stopped before super. binding is cleared last so
        // later posted callbacks see null and return.
        balanceJob?.cancel(); balanceJob = null; balanceUpdating = false
        retryHandler.removeCallbacks(retryRunnable)
        super.onDestroyView()
        binding = null
    }

    // Still not connected when the retry comes: the connection is stopped and started again.
    fun needsToggle(): Boolean = view != null && vpnStateViewModel.state.value != VpnState.CONNECTED

    fun toggleVpn() {
        // A detached fragment has no context, so the call is a no-op.
        val ctx = context ?: return
        val now = System.currentTimeMillis()
        // Throttles taps. A tap within connectDelayMs of the last accepted one is dropped without
        // changing lastActionTime.
        if (now - lastActionTime < connectDelayMs) return
        lastActionTime = now
        prefs.isEnabled
        // Direction comes from the persisted enabled flag, not from the ViewModel state.
        val turningOn = !prefs.isEnabled
        // VpnService.prepare returns an Intent when the user must grant consent, and null when the
        // app is already prepared.
        val permission = VpnService.prepare(ctx)
        if (turningOn && permission != null) {
            lastActionTime = 0
            (activity as MainActivity).requestVpnPermission(permission)
            return
        }
        if (turningOn) {
            // The flag and the CONNECTING state are set before the service starts, so the UI
            // reflects the attempt at once.
            prefs.isEnabled = true
            vpnStateViewModel.updateState(VpnState.CONNECTING, ctx.getString(R.string.connecting))
            val prefs = PrefsHelper(ctx)
            // The CONNECT action carries the selection mode, transport, connection limits, config
            // flags, split-tunnel settings and the app list as extras read from preferences.
            val intent = Intent(ctx, TProxyService::class.java).setAction("org.dorvonor.gfvpn.CONNECT")
                .putExtra("SERVER_SELECTION_MODE", prefs.getServerSelectionMode())
                .putExtra("TRANSPORT_MODE", prefs.getTransportMode())
                .putExtra("SIMULTANEOUS_CONNECTIONS", prefs.getSimultaneousConnections())
                .putExtra("NODE_ROTATION_ENABLED", prefs.getNodeRotationEnabled())
                .putExtra("MAX_CONCURRENT_ATTEMPTS", prefs.getMaxConcurrentAttempts())
                .putExtra("USE_REMOTE_CONFIG", prefs.getUseRemoteConfig())
                .putExtra("USE_CACHED_NODES", prefs.getUseCachedNodes())
                .putExtra("USE_MAPPED_DNS", true)
                .putExtra("FORCE_CONFIG_COUNTRY", "")
                .putExtra("SPLIT_TUNNEL_ENABLED", prefs.getSplitTunnelEnabled())
                .putExtra("SOCKS_AUTH_ENABLED", prefs.getSocksAuthEnabled())
                .putExtra("GLOBAL", prefs.isGlobal)
                .putExtra("APPS", ArrayList(prefs.getApps() ?: emptySet()))
            // startService can throw, for example an IllegalStateException when background starts
            // are restricted. The catch then reports DISCONNECTED with a retry message.
            try { ctx.startService(intent) } catch (e: Exception) {
                vpnStateViewModel.updateState(VpnState.DISCONNECTED, ctx.getString(R.string.please_try_again_later))
            }
        } else {
            // Turning off clears the flag and delegates teardown to the ViewModel.
            prefs.isEnabled = false
            vpnStateViewModel.disconnect(ctx)
        }
    }
}
