/*
 * Inflates the split-tunnel list layout detached from any parent and resolves each of its views by
 * id a single time. The screen holding the binding then reads fields instead of searching the tree
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.dorvonor.gfvpn.R;

/** View binding of the split-tunnel app list (activity_app_list.xml). */
public final class AppListBinding {
    public final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    /**
     * progress, warning and sort are typed as plain View, so callers need a cast to use anything
     * beyond View methods on them.
     */
    public final View progress;
    public final CheckBox selectAll;
    public final EditText search;
    public final TextView summary;
    public final View warning;
    public final View sort;

    private AppListBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.progress = root.findViewById(R.id.progress);
        this.selectAll = root.findViewById(R.id.select_all);
        this.search = root.findViewById(R.id.search);
        this.summary = root.findViewById(R.id.summary);
        this.warning = root.findViewById(R.id.warning);
        this.sort = root.findViewById(R.id.sort);
    }

    public View getRoot() {
        return this.root;
    }

    public static AppListBinding inflate(LayoutInflater inflater) {
        // Because the parent is null, the root's layout_ attributes are not applied until the
        // caller attaches the returned view.
        return new AppListBinding(inflater.inflate(R.layout.activity_app_list, null, false));
    }
}
