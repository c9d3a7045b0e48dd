/*
 * Keeps a manager reference, a flag, a result and a label across a suspended signOut call. q
 * stores the incoming value in result, sets the sign bit of label and calls owner.signOut(false,
 * this) again.
 */
package app.vpn.ui;

public final class ContinuationState extends B4.c_2 {
    public SupabaseManager manager;
    public n6.c_2 lock;
    public boolean savedFlag;
    public final SupabaseManager owner;

    public int label;

    public Object result;

    public ContinuationState(SupabaseManager supabaseManager, B4.c_2 continuation) {
        super(continuation);
        this.owner = supabaseManager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.signOut(false, this);
    }
}
