/*
 * Holds the news browser's views, looked up once by id from a view that is already inflated. bind
 * is the entry point, and the caller inflates home_fragment itself.
 */
package app.vpn.ui.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.dorvonor.gfvpn.R;

/** View binding of the news browser layout (home_fragment.xml). */
public final class HomeFragmentBinding {
    public final View root;
    public final WebView webView;
    public final EditText urlField;
    public final Button btnBack;
    public final Button btnForward;
    public final Button btnHome;
    public final Button btnGo;
    public final Button btnHelp;
    public final ProgressBar progressBar;

    /**
     * Each lookup searches root's subtree, and an id that is not present leaves its field null.
     */
    private HomeFragmentBinding(View root) {
        this.root = root;
        this.webView = root.findViewById(R.id.web_view);
        this.urlField = root.findViewById(R.id.url_field);
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnForward = root.findViewById(R.id.btn_forward);
        this.btnHome = root.findViewById(R.id.btn_home);
        this.btnGo = root.findViewById(R.id.btn_go);
        this.btnHelp = root.findViewById(R.id.btn_help);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * Nothing is inflated here, so root must be the inflated home_fragment layout or a view that
     * contains its views.
     */
    public static HomeFragmentBinding bind(View root) {
        return new HomeFragmentBinding(root);
    }
}
