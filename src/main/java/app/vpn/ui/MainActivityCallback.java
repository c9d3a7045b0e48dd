package app.vpn.ui;

import org.dorvonor.gfvpn.MainActivity;

public final class MainActivityCallback extends L4.h_2 implements K4.a_2 {

    public final int kind;

    public MainActivityCallback(int i, Object obj, Class cls, String str, String str2, int flags, int signatureFlags, int kind) {
        super(i, obj, cls, str, str2, flags, signatureFlags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        v4.x_2 unit = v4.x_2.a;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.p;
                boolean z = MainActivity.initRequested;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    BalanceManager.clearCache();
                    mainActivity.refreshData();
                }
                return unit;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.p;
                boolean z2 = MainActivity.initRequested;
                if (!mainActivity2.isFinishing() && !mainActivity2.isDestroyed()) {
                    BalanceManager.clearCache();
                    mainActivity2.refreshData();
                }
                return unit;
            case 2:
                ((c.t_2) this.p).d();
                return unit;
            default:
                ((c.t_2) this.p).d();
                return unit;
        }
    }
}
