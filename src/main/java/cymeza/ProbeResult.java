/*
 * Java handle to a Go-side record of one probe slot's outcome: the attempt result, slot ID, node
 * type, attempt number and error. Every getter and setter crosses into Go, and the only Java field
 * is the reference number, so no value is cached here. equals, hashCode and toString each re-read
 * all five fields through those getters. Instances come either from an existing Go reference
 * number or from a fresh Go object made by __New.
 */
package cymeza;

import go.Seq;

// ProbeResult contains the full outcome of one probe slot
public final class ProbeResult implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    public ProbeResult(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new Go-side object and registers the returned reference number with Seq before
     * any accessor can be used.
     */
    public ProbeResult() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native AttemptResult getAttemptResult();

    public final native void setAttemptResult(AttemptResult v);

    // identifier of the probe slot
    public final native long getProbeSlotID();

    public final native void setProbeSlotID(long v);

    // node type used by the probe
    public final native String getUseNodeType();

    public final native void setUseNodeType(String v);

    // retry attempt number
    public final native long getAttemptNum();

    public final native void setAttemptNum(long v);

    // error of the probe, if any
    public final native Exception getError();

    public final native void setError(Exception v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ProbeResult)) {
            return false;
        }
        ProbeResult that = (ProbeResult)o;
        if (this.getAttemptResult() == null) {
            if (that.getAttemptResult() != null)
                return false;
        } else if (!this.getAttemptResult().equals(that.getAttemptResult()))
            return false;
        if (this.getProbeSlotID() != that.getProbeSlotID())
            return false;
        if (this.getUseNodeType() == null) {
            if (that.getUseNodeType() != null)
                return false;
        } else if (!this.getUseNodeType().equals(that.getUseNodeType()))
            return false;
        if (this.getAttemptNum() != that.getAttemptNum())
            return false;
        // Exception does not override equals, so unless the error's own class does, two non-null
        // errors match only when they are the same object.
        if (this.getError() == null) {
            if (that.getError() != null)
                return false;
        } else if (!this.getError().equals(that.getError()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getAttemptResult(), getProbeSlotID(), getUseNodeType(), getAttemptNum(), getError()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Each field is followed by a comma, the last one included, giving text such as
        // ProbeResult{...,AttemptNum:2,Error:null,}.
        b.append("ProbeResult").append("{");
        b.append("AttemptResult:").append(getAttemptResult()).append(",");
        b.append("ProbeSlotID:").append(getProbeSlotID()).append(",");
        b.append("UseNodeType:").append(getUseNodeType()).append(",");
        b.append("AttemptNum:").append(getAttemptNum()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
