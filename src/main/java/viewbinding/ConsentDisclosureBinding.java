/*
 * Inflates the consent disclosure layout and resolves its primary button and its two text views
 * once, in the constructor, keeping them in final fields next to the root view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.dorvonor.gfvpn.R;

/** View binding of the consent disclosure layout (consent_disclosure.xml). */
public final class ConsentDisclosureBinding {
    public final View root;
    public final Button primary;
    public final TextView secondary;
    public final TextView tertiary;

    /**
     * Private, so instances come only from inflate, which guarantees the root already holds the
     * three ids.
     */
    private ConsentDisclosureBinding(View root) {
        this.root = root;
        this.primary = root.findViewById(R.id.primary);
        this.secondary = root.findViewById(R.id.secondary);
        this.tertiary = root.findViewById(R.id.tertiary);
    }

    public View getRoot() {
        return this.root;
    }

    public static ConsentDisclosureBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller has to attach it, for example through setContentView(getRoot()).
        return new ConsentDisclosureBinding(inflater.inflate(R.layout.consent_disclosure, null, false));
    }
}
