/*
 * Keeps the step label, last result and UrlRacer for pollUntilResult. When resumed, it re-enters
 * that method with itself.
 */
package app.vpn.ui;

public final class SuspendContinuation extends B4.c_2 {
    public int label;
    public final UrlRacer machine;
    public Object result;
    public UrlRacer holder;

    public SuspendContinuation(UrlRacer urlRacer, B4.c_2 continuation) {
        super(continuation);
        this.machine = urlRacer;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only the sign bit is set here; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return machine.pollUntilResult(this);
    }
}
