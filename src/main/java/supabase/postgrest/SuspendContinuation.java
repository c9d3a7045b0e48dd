/*
 * Continuation state for a suspending call on H3.h_2. On resume it stores the result, sets the
 * sign bit of label and re-enters owner.e with itself.
 */
package supabase.postgrest;

public final class SuspendContinuation extends B4.c_2 {
    public int label;
    public final H3.h_2 owner;
    public Object result;
    public b4.b_2 continuation;

    public SuspendContinuation(H3.h_2 owner, z4.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.e(null, this);
    }
}
