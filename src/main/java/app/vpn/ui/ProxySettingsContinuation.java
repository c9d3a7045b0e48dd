package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProxySettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProxySettings owner;

    public ProxySettingsContinuation(ProxySettings settingsFragment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveTopUpIdentity(this);
    }
}
