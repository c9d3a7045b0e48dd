package app.vpn.ui;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;

import pinning.CertificatePinnerLambdas;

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
            case 0:
                ((ServerSelectionFragment) obj).selectServer((View) obj3, (String) obj2);
                return Unit.INSTANCE;
            case 1:
                return CertificatePinnerLambdas.check((CertificatePinner) obj, (List) obj3, (String) obj2);
            default:
                return CertificatePinnerLambdas.connectTls((CertificatePinner) obj, (Handshake) obj3, (Address) obj2);
        }
    }

    public WrappedInvoker(ServerSelectionFragment serverSelectionFragment, View view, View view2, String str, String str2, String str3, String str4) {
        this.variant = 0;
        this.target = serverSelectionFragment;
        this.firstArg = view;
        this.secondArg = str;
    }
}
