/*
 * Registers three fake launchable apps with the shadow PackageManager, opens AppListActivity, and
 * waits until its list is visible and laid out. A single test then drives the screen in a fixed
 * order, and each assertion depends on the state left by the steps before it: select a row,
 * filter, select all, clear the filter, sort, then pause. The final check reads the saved package
 * set back from SocksPrefs.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** The split-tunnel app list: list, select, select all, search, sort, save. */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    private ActivityController<AppListActivity> controller;
    private AppListActivity activity;
    private RecyclerView list;

    /**
     * Registers the package both as installed (PackageInfo) and as a resolver for ACTION_MAIN with
     * CATEGORY_LAUNCHER, sharing one ApplicationInfo, so it appears as a launchable app;
     * nonLocalizedLabel supplies the label shown in the list.
     */
    private static void install(String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    @Before
    public void open() throws InterruptedException {
        install("org.example.alpha", "Alpha");
        install("org.example.beta", "Beta");
        // This entry is set up exactly like the other two, yet the first assertion expects the
        // list to show only Alpha and Beta.
        install("com.android.settings", "Settings");
        // Packages are registered before the activity is built, so they already exist when it
        // queries the package manager.
        controller = Robolectric.buildActivity(AppListActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        // Polls up to 100 times, sleeping 20 ms and then draining the main looper, about 2 s in
        // all, until the list turns visible. If the limit is reached, the loop ends silently and
        // the later assertions fail.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gives the RecyclerView a 320 by 1000 size so it binds view holders; without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
    }

    /**
     * Builds one token per filtered entry, with "+" marking a selected one, separated by spaces
     * and trimmed. For example, Alpha unselected and Beta selected give "Alpha Beta+".
     */
    private String labels() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            sb.append(activity.adapter.filtered.get(i).label).append(activity.adapter.filtered.get(i).selected ? "+ " : " ");
        }
        return sb.toString().trim();
    }

    @Test
    public void listsSelectsSearchesSortsAndSaves() {
        // launchable apps, system ones left out, nothing selected yet
        assertEquals("Alpha Beta", labels());
        // Position 1 is Beta in the initial A-Z order; clicking its row selects it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Alpha Beta+", labels());
        ((EditText) activity.findViewById(R.id.search)).setText("alp");
        // "alp" matches only the label "Alpha", so the filtered list shrinks to one entry.
        assertEquals("Alpha", labels());
        ((CheckBox) activity.findViewById(R.id.select_all)).performClick();
        ((EditText) activity.findViewById(R.id.search)).setText("");
        // Select all acted only on the filtered Alpha; Beta kept its earlier selection, so both
        // show "+" once the filter is cleared.
        assertEquals("Alpha+ Beta+", labels());
        activity.findViewById(R.id.sort).performClick();
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        // Clicks the popup item with id 2 through the shadow's listener; the expected order
        // afterwards is Z-A.
        shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(sort.getMenu().findItem(2));
        assertEquals("Beta+ Alpha+", labels());
        // Pausing writes the selection to SocksPrefs under "Apps" as package names.
        controller.pause();
        assertEquals(new HashSet<>(Arrays.asList("org.example.alpha", "org.example.beta")),
                RuntimeEnvironment.getApplication().getSharedPreferences("SocksPrefs", 0).getStringSet("Apps", null));
        // Two apps selected out of the two listed.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.summary)).getText().toString().startsWith("2 of 2"));
    }
}
