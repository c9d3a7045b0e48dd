package app.vpn.ui;

import io.github.jan.supabase.SupabaseClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStartContinuation extends ContinuationImpl {
    public SupabaseClient credentials;
    public Object result;
    public SupabaseManager service;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        SupabaseManager manager = SupabaseManager.INSTANCE;
        return manager.resolveSessionUserId(null, this);
    }

    public ServiceStartContinuation(Continuation continuation) {
        super(continuation);
    }
}
