package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceResumeContinuation extends ContinuationImpl {
    public long deadline;
    public int attempt;
    public final SupabaseManager outer;
    public Object result;
    public UrlProber step;
    public SupabaseManager owner;
    public int stateFlags;

    public ServiceResumeContinuation(SupabaseManager supabaseManager, ContinuationImpl c) {
        super(c);
        this.outer = supabaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.outer.probeUrls(this);
    }
}
