package app.vpn.ui;

import io.github.jan.supabase.SupabaseClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume object for SupabaseManager.recordSessionUserId; holder and manager keep its state across
 * suspension.
 */
public final class VpnSetupContinuation extends ContinuationImpl {
    public SupabaseManager holder;
    public SupabaseClient manager;
    public Object result;
    public int label;

    public VpnSetupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SupabaseManager.INSTANCE.recordSessionUserId(null, null, this);
    }
}
