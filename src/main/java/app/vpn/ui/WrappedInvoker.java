package app.vpn.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.CertificatePinner;

public final class WrappedInvoker implements Function0 {
    // Selects which action invoke() performs
    public final int variant;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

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
            default:
                ((ServerSelectionFragment) obj).selectServer((View) obj3, (String) obj2);
                return Unit.INSTANCE;
        }
    }

    public WrappedInvoker(ServerSelectionFragment serverSelectionFragment, View view, View view2, String str, String str2, String str3, String str4) {
        this.variant = 0;
        this.target = serverSelectionFragment;
        this.firstArg = view;
        this.secondArg = str;
    }
}
