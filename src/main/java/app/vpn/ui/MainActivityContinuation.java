/*
 * Holds the suspended state of MainActivity.handleVpnStartResult. q saves the value it is resumed
 * with in result, sets the top bit of stateFlags and calls handleVpnStartResult again, passing
 * itself.
 */
package app.vpn.ui;

import org.dorvonor.gfvpn.MainActivity;

public final class MainActivityContinuation extends B4.c_2 {
    public final MainActivity activity;
    public MainActivity cachedActivity;
    public Object result;
    public int stateFlags;

    public MainActivityContinuation(MainActivity mainActivity, B4.c_2 continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return MainActivity.handleVpnStartResult(this.activity, this);
    }
}
