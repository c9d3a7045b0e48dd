/*
 * Shows the installed apps as a searchable, sortable list with checkboxes and saves the checked
 * package names as a string set under the "Apps" preference key. onCreate sets up the toolbar and
 * list and shows a progress indicator. loadApps then builds the entries on the IO dispatcher and
 * marks them selected from the saved set, or from defaultPackages when nothing is saved. On the
 * main thread it installs the adapter and listeners and reveals the list. The selection is saved
 * on pause and on the close menu item, but only once the adapter exists.
 */
package org.dorvonor.gfvpn

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.PrefsHelper
import app.vpn.ui.AppEntry
import app.vpn.ui.AppListAdapter
import app.vpn.ui.AppListCheckedListener
import app.vpn.ui.AppListClickListener
import app.vpn.ui.AppListCoroutine
import app.vpn.ui.AppListSearchWatcher
import app.vpn.ui.SortOrder
import databinding.AppListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the installed apps and lets the user select some of them; the selection is saved
 * to preferences.
 */
class AppListActivity : AppCompatActivity() {
    private lateinit var binding: AppListBinding
    lateinit var prefs: PrefsHelper
    lateinit var adapter: AppListAdapter
    /**
     * updateSummary holds this true only while it sets selectAll itself, marking that change as
     * not coming from the user.
     */
    @JvmField var suppressCheckListener = false
    // The full (unfiltered) app list; search filters the adapter's view by this.
    private var apps: List<AppEntry> = ArrayList()
    /**
     * Handed to the adapter in loadApps before the list is shown.
     */
    @JvmField var sortOrder: SortOrder = SortOrder.SELECTED_FIRST

    /**
     * Caps the font scale at 1.3 for every resource this activity loads: a system scale of 1.5
     * becomes 1.3, and 1.15 stays 1.15.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration).apply {
            fontScale = if (fontScale > 1.3f) 1.3f else fontScale
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AppListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(AppListClickListener(this, 0))
        binding.recyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        prefs = PrefsHelper(this)

        // Show the progress ring and hide the list while the app info loads.
        binding.progress.visibility = View.VISIBLE
        // Stays hidden until loadApps has built the adapter.
        binding.recyclerView.visibility = View.GONE

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the main-thread
        // setup never runs on a dead activity.
        lifecycleScope.launch {
            loadApps(this@AppListActivity)
        }
    }

    private suspend fun loadApps(context: Context) {
        // Load the saved selection
        val exclusions = prefs.prefs.getStringSet("Apps", null)
        @Suppress("UNCHECKED_CAST")
        apps = withContext(Dispatchers.IO, AppListCoroutine(this@AppListActivity, null) as suspend CoroutineScope.() -> List<AppEntry>)

        // process apps list
        if (exclusions == null) {
            // nothing saved yet: pre-select the default packages
            defaultPackages.forEach { pkg -> findAppByPackage(pkg)?.selected = true }
        } else {
            // Apps missing from the saved set become unselected, and saved names of apps that are
            // no longer listed are ignored.
            apps.forEach { app -> app.selected = exclusions.contains(app.info.packageName) }
        }

        withContext(Dispatchers.Main) {
            // create list adapter
            adapter = AppListAdapter(this@AppListActivity, apps)
            // The sort mode is set before the adapter is attached, so the first layout is already
            // sorted.
            adapter.setSortMode(sortOrder)

            binding.recyclerView.adapter = adapter

            // The adapter must exist before these listeners and updateSummary run, because
            // updateSummary reads adapter.filtered without checking.
            binding.selectAll.setOnCheckedChangeListener(AppListCheckedListener(this@AppListActivity, 0))

            binding.search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A new AppListSearchWatcher is created for every edit.
                    AppListSearchWatcher(this@AppListActivity).afterTextChanged(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // onTextChanged fires before afterTextChanged, so this updateSummary runs
                    // before AppListSearchWatcher handles the same edit.
                    updateSummary()
                }
            })
            binding.warning.setOnClickListener(AppListClickListener(this@AppListActivity, 1))
            binding.sort.setOnClickListener(AppListClickListener(this@AppListActivity, 2))

            binding.progress.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

            // Reached only after the adapter is set, which meets updateSummary's precondition.
            updateSummary()
            updateWarningVisibility()
        }
    }

    /**
     * Returns the first entry with that package name, or null when the app is not in the list.
     */
    fun findAppByPackage(pkg: String): AppEntry? = apps.find { pkg == it.info.packageName }

    // Persist the package names of the selected apps.
    private fun saveSelection() {
        // Collects from adapter.packages, not from apps.
        val set = HashSet<String>()
        adapter.packages.forEach {
            if (it.selected) {
                val entry = it.info.packageName
                set.add(entry)
            }
        }

        // commit = true writes synchronously and replaces the whole set, so an empty selection is
        // stored as an empty set and the selection is on disk before onPause or finish continues.
        prefs.prefs.edit(commit = true) {
            putStringSet("Apps", set)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.apps, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            // If the list is closed before loading finishes, nothing is written and the previously
            // saved selection stays.
            if (::adapter.isInitialized) saveSelection()
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // Opens the system's app info page of an app (a tap on its icon).
    fun showAppInfo(app: AppEntry) {
        // For example, it builds "package:com.example.app", which the settings action uses to open
        // that app's details page.
        val uri = "package:${app.info.packageName}".toUri()

        startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = uri
        })
    }

    /**
     * Example: with 3 of 10 apps checked, the summary gets 3 and 10. selectAll is checked only if
     * the filtered list is non-empty and every entry in it is selected, so an empty search result
     * leaves it unchecked.
     */
    fun updateSummary() {
        val all = apps.size
        val selected = apps.count { it.selected }
        binding.summary.text = getString(R.string.appsSelected, selected, all)
        val filtered = adapter.filtered
        val allChecked = filtered.isNotEmpty() && filtered.all { it.selected }
        suppressCheckListener = true
        binding.selectAll.isChecked = allChecked
        suppressCheckListener = false
    }

    // Show the warning when Gemini is selected while the Google app is listed but not selected.
    fun updateWarningVisibility() {
        // Returns early when the adapter is not built yet, for example if a listener fires during
        // loading.
        if (!::adapter.isInitialized) return
        val bardSelected = findAppByPackage("com.google.android.apps.bard")?.selected == true
        // This stays nullable: null means the app is not listed, so the warning shows only when
        // the app is listed and unchecked.
        val searchSelected = findAppByPackage("com.google.android.googlequicksearchbox")?.selected
        binding.warning.visibility = if (bardSelected && searchSelected == false) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        // Persist selection when user navigates away from the activity
        if (::adapter.isInitialized) saveSelection()
        super.onPause()
    }

    companion object {
        // apps selected by default when no selection has been saved
        @JvmField val defaultPackages = setOf("com.google.android.apps.bard", "com.google.android.gms")
    }
}
