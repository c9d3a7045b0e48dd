/*
 * Runs deferred pager layout work for the server selection fragment, with the case index set at
 * construction choosing the job. Cases 0 and 1 refresh the page indicators or the balance page
 * height. Case 2 adjusts the pager's inner list and then does both. Any other index scrolls to the
 * invitation page when the adapter reports it visible.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.vpn.ui.binding.HomeFragmentBinding;

public final class HomeFragmentRunnable implements Runnable {
    public final int caseIndex;
    public final ServerSelectionFragment fragment;

    public HomeFragmentRunnable(ServerSelectionFragment serverSelectionFragment, int i) {
        this.caseIndex = i;
        this.fragment = serverSelectionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (caseIndex) {
            case 0:
                this.fragment.updatePageIndicators(null);
                return;
            case 1:
                this.fragment.updateBalancePageHeight();
                return;
            case 2: {
                ServerSelectionFragment serverSelectionFragment = this.fragment;
                HomeFragmentBinding homeFragmentBinding = serverSelectionFragment.binding;
                Intrinsics.checkNotNull(homeFragmentBinding);
                // The first child of the pager is adjusted only if it is a RecyclerView. Otherwise
                // only the height and indicator updates run.
                View childAt = ((ViewPager2) homeFragmentBinding.pager).getChildAt(0);
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                if (recyclerView != null) {
                    recyclerView.setNestedScrollingEnabled(false);
                    // Turning off clipping lets page content draw into the padding and outside its
                    // bounds. Disabling nested scrolling keeps this list out of its parents'
                    // nested scrolling.
                    recyclerView.setClipToPadding(false);
                    recyclerView.setClipChildren(false);
                }
                serverSelectionFragment.updateBalancePageHeight();
                serverSelectionFragment.updatePageIndicators(null);
                return;
            }
            default: {
                ServerSelectionFragment serverSelectionFragment2 = this.fragment;
                HomeFragmentBinding homeFragmentBinding2 = serverSelectionFragment2.binding;
                // A null binding means the view is gone by the time this runs, so the job does
                // nothing.
                if (homeFragmentBinding2 != null) {
                    MainPagerAdapter mainPagerAdapter = serverSelectionFragment2.pagerAdapter;
                    if (mainPagerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                        throw null;
                    }
                    // Smooth-scrolls to page 1 only when the adapter shows the invitation page.
                    // Otherwise the current page is left as it is.
                    if (mainPagerAdapter.getInvitationVisible()) {
                        ((ViewPager2) homeFragmentBinding2.pager).setCurrentItem(1, true);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
