/*
 * Inflates the intro screen layout and keeps its root and the pager found inside it.
 */
package app.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.dorvonor.gfvpn.R;

/** View binding of the intro screen (activity_intro.xml). */
public final class ActivityIntroBinding {
    public final View root;
    public final ViewPager2 viewPager;

    private ActivityIntroBinding(View root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.intro_pager);
    }

    public static ActivityIntroBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the caller has to set root
        // as content itself.
        return new ActivityIntroBinding(inflater.inflate(R.layout.activity_intro, null, false));
    }
}
