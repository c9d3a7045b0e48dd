/*
 * Inflates fragment_vpn and looks up each of the VPN tab's views a single time, keeping them as
 * fields so callers need no further findViewById. inflate is the only way to build one, and the
 * private constructor runs the lookups against whatever view inflate returned.
 */
package app.vpn.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import org.dorvonor.gfvpn.R;

/** View binding of the VPN tab's layout (fragment_vpn.xml). */
public final class HomeFragmentBinding {
    public final View root;
    public final View header;
    public final CardView statusCard;
    public final TextView titleText;
    public final TextView statusText;
    public final LinearLayout infoLayout;
    public final TextView infoText;
    public final ViewPager2 pager;
    public final LinearLayout indicators;

    /**
     * findViewById returns null for an id that is not in the tree, so a view missing from the
     * layout leaves its field null instead of failing here.
     */
    private HomeFragmentBinding(View root) {
        this.root = root;
        this.header = root.findViewById(R.id.header);
        this.statusCard = root.findViewById(R.id.status_card);
        this.titleText = root.findViewById(R.id.title_text);
        this.statusText = root.findViewById(R.id.status_text);
        this.infoLayout = root.findViewById(R.id.info_layout);
        this.infoText = root.findViewById(R.id.info_text);
        this.pager = root.findViewById(R.id.pager);
        this.indicators = root.findViewById(R.id.indicators);
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * When attachToParent is true, LayoutInflater.inflate returns parent instead of the inflated
     * view, so root is the parent and the lookups search the parent's whole tree.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HomeFragmentBinding(inflater.inflate(R.layout.fragment_vpn, parent, attachToParent));
    }
}
