/*
 * Zero-argument function object bound to a MainActivity that clears the balance cache and reloads
 * the activity's data. Both kind values run the same steps, and invoke returns Unit.
 */
package app.vpn.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import org.dorvonor.gfvpn.MainActivity;

public final class MainActivityCallback extends FunctionReferenceImpl implements Function0 {

    public final int kind;

    public MainActivityCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int signatureFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The receiver must be a MainActivity, or the cast throws.
                MainActivity mainActivity = (MainActivity) this.receiver;
                // Once the activity is finishing or destroyed nothing runs, not even the cache
                // clear, so a late call cannot refresh a dead screen.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    BalanceManager.clearCache();
                    mainActivity.refreshData();
                }
                return unit;
            default:
                MainActivity mainActivity2 = (MainActivity) this.receiver;
                if (!mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
                    BalanceManager.clearCache();
                    mainActivity2.refreshData();
                }
                return unit;
        }
    }
}
