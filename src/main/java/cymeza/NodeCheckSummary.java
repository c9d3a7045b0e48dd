/*
 * Wraps a Go-side object holding a ConfigVersion string and five long values: Total, Passed,
 * Failed, Skipped and DurationMs. Each value is read and written through native calls on the
 * object behind refnum. formatTable asks the Go side for a text rendering of the same object.
 * equals, hashCode and toString cover the six fields and read them live through the getters.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点检测汇总
public final class NodeCheckSummary implements Seq.Proxy {
    static {
        // Runs once when the class is initialized, ahead of any native call made through it.
        Cymeza.touch();
    }
    
    /**
     * Reference number of the Go summary object; formatTable and all accessors act on it.
     */
    private final int refnum;
    
    public NodeCheckSummary(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a new Go summary through native code and registers its number with Seq; the values
     * stay at the Go side's initial state until set.
     */
    public NodeCheckSummary() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    private static native int __New();
    
    
    public final native String getConfigVersion();
    public final native void setConfigVersion(String v);
    
    public final native long getTotal();
    public final native void setTotal(long v);
    
    public final native long getPassed();
    public final native void setPassed(long v);
    
    public final native long getFailed();
    public final native void setFailed(long v);
    
    public final native long getSkipped();
    public final native void setSkipped(long v);
    
    public final native long getDurationMs();
    public final native void setDurationMs(long v);
    
    /**
     * Returns text built by native code from the Go object's current values. That text plays no
     * part in equals, hashCode or toString.
     */
    public native String formatTable();
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * Compares ConfigVersion null-safely, then the five longs, and returns at the first
     * difference. It checks no relation between Total and the Passed, Failed and Skipped values.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeCheckSummary)) {
            return false;
        }
        NodeCheckSummary that = (NodeCheckSummary)o;
        
        { // ConfigVersion : String
            String thisConfigVersion = getConfigVersion();
            String thatConfigVersion = that.getConfigVersion();
            if (thisConfigVersion == null) {
                if (thatConfigVersion != null) {
                    return false;
                }
            } else if (!thisConfigVersion.equals(thatConfigVersion)) {
                return false;
            }
        }
        { // Total : long
            long thisTotal = getTotal();
            long thatTotal = that.getTotal();
            if (thisTotal != thatTotal) {
                return false;
            }
        }
        { // Passed : long
            long thisPassed = getPassed();
            long thatPassed = that.getPassed();
            if (thisPassed != thatPassed) {
                return false;
            }
        }
        { // Failed : long
            long thisFailed = getFailed();
            long thatFailed = that.getFailed();
            if (thisFailed != thatFailed) {
                return false;
            }
        }
        { // Skipped : long
            long thisSkipped = getSkipped();
            long thatSkipped = that.getSkipped();
            if (thisSkipped != thatSkipped) {
                return false;
            }
        }
        { // DurationMs : long
            long thisDurationMs = getDurationMs();
            long thatDurationMs = that.getDurationMs();
            if (thisDurationMs != thatDurationMs) {
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Each element is folded as result = 31 * result + hash, starting at 1. With a null
     * ConfigVersion and all longs at 0 the result is 31^6 = 887503681.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
                getConfigVersion(),
                getTotal(),
                getPassed(),
                getFailed(),
                getSkipped(),
                getDurationMs()
        });
    }
    
    /**
     * With ConfigVersion v1, Total 3, Passed 2, Failed 1, Skipped 0 and DurationMs 50 this gives
     * NodeCheckSummary{ConfigVersion:v1,Total:3,Passed:2,Failed:1,Skipped:0,DurationMs:50,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeCheckSummary{");
        b.append("ConfigVersion:").append(getConfigVersion()).append(",");
        b.append("Total:").append(getTotal()).append(",");
        b.append("Passed:").append(getPassed()).append(",");
        b.append("Failed:").append(getFailed()).append(",");
        b.append("Skipped:").append(getSkipped()).append(",");
        b.append("DurationMs:").append(getDurationMs()).append(",");
        b.append("}");
        return b.toString();
    }
}
