/*
 * Java handle to a Go-side whitelist detection outcome: a detected flag, reachable and total
 * counts for canary and control checks, and a duration in milliseconds. All six values sit behind
 * native getters and setters, and nothing here derives Detected from the counts; it is stored like
 * any other field. equals, hashCode and toString read every field through those getters, one
 * native call each.
 */
package cymeza;

import go.Seq;

// WhitelistDetectionResult is the outcome of a single whitelist detection run
public final class WhitelistDetectionResult implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    public WhitelistDetectionResult(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public WhitelistDetectionResult() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // true if whitelist mode is suspected
    public final native boolean getDetected();

    public final native void setDetected(boolean v);

    /**
     * Reachable and total counts have independent setters; nothing here checks that a reachable
     * count stays at or below its total.
     */
    public final native long getCanaryReachable();

    public final native void setCanaryReachable(long v);

    public final native long getCanaryTotal();

    public final native void setCanaryTotal(long v);

    public final native long getControlReachable();

    public final native void setControlReachable(long v);

    public final native long getControlTotal();

    public final native void setControlTotal(long v);

    // total detection duration
    public final native long getDurationMs();

    public final native void setDurationMs(long v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WhitelistDetectionResult)) {
            return false;
        }
        WhitelistDetectionResult that = (WhitelistDetectionResult)o;
        // Fields are compared in declaration order and the first mismatch returns false, so the
        // later getters are not called.
        if (this.getDetected() != that.getDetected())
            return false;
        if (this.getCanaryReachable() != that.getCanaryReachable())
            return false;
        if (this.getCanaryTotal() != that.getCanaryTotal())
            return false;
        if (this.getControlReachable() != that.getControlReachable())
            return false;
        if (this.getControlTotal() != that.getControlTotal())
            return false;
        if (this.getDurationMs() != that.getDurationMs())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Primitives are boxed before hashing, so two results differing only in DurationMs, such
        // as 120 versus 121, normally hash differently while staying consistent with equals.
        return java.util.Arrays.hashCode(new Object[] {getDetected(), getCanaryReachable(), getCanaryTotal(), getControlReachable(), getControlTotal(), getDurationMs()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WhitelistDetectionResult").append("{");
        b.append("Detected:").append(getDetected()).append(",");
        b.append("CanaryReachable:").append(getCanaryReachable()).append(",");
        b.append("CanaryTotal:").append(getCanaryTotal()).append(",");
        b.append("ControlReachable:").append(getControlReachable()).append(",");
        b.append("ControlTotal:").append(getControlTotal()).append(",");
        b.append("DurationMs:").append(getDurationMs()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
