package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ContinuationState extends ContinuationImpl {
    public SupabaseManager manager;
    public Mutex lock;
    public boolean savedFlag;
    public final SupabaseManager owner;

    public int label;

    public Object result;

    public ContinuationState(SupabaseManager supabaseManager, Continuation continuation) {
        super(continuation);
        this.owner = supabaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.signOut(false, this);
    }
}
