/*
 * Holds the suspended state of the outer manager's probeUrls. The fields keep the deadline, the
 * attempt count and the current step across suspension. q saves the resumed value, sets the top
 * bit of stateFlags and calls probeUrls again, passing itself.
 */
package app.vpn.ui;

public final class ServiceResumeContinuation extends B4.c_2 {
    public long deadline;
    public int attempt;
    public final SupabaseManager outer;
    public Object result;
    public UrlRacer step;
    public SupabaseManager owner;
    public int stateFlags;

    public ServiceResumeContinuation(SupabaseManager supabaseManager, B4.c_2 c) {
        super(c);
        this.outer = supabaseManager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.outer.probeUrls(this);
    }
}
