/*
 * Coroutine state object that resumes SupabaseManager.withClient. Its public fields hold values
 * the suspended call can read back when it resumes.
 */
package app.vpn.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class BillingQueryContinuation extends ContinuationImpl {
    public SupabaseManager manager;
    public Function2 listener;
    public Exception exception;
    public int retries;
    public long delay;
    public Object result;
    public int label;
    public final SupabaseManager owner;

    public BillingQueryContinuation(SupabaseManager supabaseManager, Continuation continuation) {
        super(continuation);
        this.owner = supabaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so withClient continues from
        // its saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.withClient(null, this);
    }
}
