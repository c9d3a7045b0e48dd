/*
 * Holds the suspended state of resolveSessionUserId. q saves the resumed value, sets the top bit
 * of stateFlags and calls resolveSessionUserId again with a null first argument and itself.
 */
package app.vpn.ui;

public final class ServiceStartContinuation extends B4.c_2 {
    public w3.b_2 credentials;
    public Object result;
    public SupabaseManager service;
    public int stateFlags;

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        SupabaseManager manager = SupabaseManager.INSTANCE;
        return SupabaseManager.resolveSessionUserId(null, this);
    }

    public ServiceStartContinuation(z4.c_2 continuation) {
        super(continuation);
    }
}
