/*
 * q stores its result, sets the top bit of label, and calls SupabaseManager.recordSessionUserId
 * again with null arguments and this object.
 */
package app.vpn.ui;

public final class VpnSetupContinuation extends B4.c_2 {
    public SupabaseManager holder;
    public w3.b_2 manager;
    public Object result;
    public int label;

    public VpnSetupContinuation(z4.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SupabaseManager.recordSessionUserId(null, null, this);
    }
}
