/*
 * Coroutine state object that resumes SupabaseManager.withActiveOperation with the result it is
 * handed.
 */
package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BillingQueryRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SupabaseManager owner;

    public BillingQueryRetryContinuation(SupabaseManager supabaseManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = supabaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells withActiveOperation to reuse this object and continue from
        // its saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.withActiveOperation(null, this);
    }
}
