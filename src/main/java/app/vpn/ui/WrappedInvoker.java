/*
 * A no-argument callback whose invoke dispatches on variant and casts the stored target and
 * arguments at that point. Variant 0 forwards a click on a server row to
 * ServerSelectionFragment.onServerClicked, variant 1 calls CertificatePinner.a with a list and a
 * string, and any other variant calls ConnectPlan.a with a handshake and an address.
 */
package app.vpn.ui;

import android.view.View;

import java.util.List;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class WrappedInvoker implements K4.a_2 {
    // Selects which action invoke() performs
    public final int variant;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The variant passed here must not be 0, since variant 0 casts the target to
     * ServerSelectionFragment.
     */
    public WrappedInvoker(CertificatePinner certificatePinner, Object obj, Object obj2, int i) {
        this.variant = i;
        this.target = certificatePinner;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.target;
        Object obj2 = this.secondArg;
        Object obj3 = this.firstArg;
        switch (i) {
            case 0:
                ((ServerSelectionFragment) obj).onServerClicked((View) obj3, (String) obj2);
                return v4.x_2.a;
            case 1:
                return CertificatePinner.a((CertificatePinner) obj, (List) obj3, (String) obj2);
            default:
                return ConnectPlan.a((CertificatePinner) obj, (Handshake) obj3, (Address) obj2);
        }
    }

    /**
     * Fixes variant 0 and stores the fragment, the first view and the first string, the only
     * values invoke passes to onServerClicked.
     */
    public WrappedInvoker(ServerSelectionFragment serverSelectionFragment, View view, View view2, String str, String str2, String str3, String str4) {
        this.variant = 0;
        this.target = serverSelectionFragment;
        this.firstArg = view;
        this.secondArg = str;
    }
}
