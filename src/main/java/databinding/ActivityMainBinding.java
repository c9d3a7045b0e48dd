/*
 * Inflates the main screen's layout detached from any parent and keeps its tab container and
 * bottom navigation for the activity that sets it as content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.dorvonor.gfvpn.R;

/** View binding of the main screen's layout (activity_main.xml). */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final FrameLayout fragmentContainer;
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(ConstraintLayout root) {
        this.root = root;
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
        this.bottomNavigation = root.findViewById(R.id.nav_view);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast requires activity_main's root element to be a ConstraintLayout; any other root
        // throws ClassCastException. With a null parent, the root is returned detached until the
        // caller attaches it.
        return new ActivityMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
