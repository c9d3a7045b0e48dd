package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.dorvonor.gfvpn.MainActivity;

public final class MainActivityContinuation extends ContinuationImpl {
    public final MainActivity activity;
    public MainActivity cachedActivity;
    public Object result;
    public int stateFlags;

    public MainActivityContinuation(MainActivity mainActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.activity.handleVpnStartResult(this);
    }
}
