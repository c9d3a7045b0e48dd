package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public final UrlProber machine;
    public Object result;
    public UrlProber holder;

    public SuspendContinuation(UrlProber urlRacer, ContinuationImpl continuation) {
        super(continuation);
        this.machine = urlRacer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.next(this);
    }
}
