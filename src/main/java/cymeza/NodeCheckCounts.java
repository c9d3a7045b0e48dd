/*
 * Proxy for a Go-side set of four long counters: Total, Passed, Failed and Skipped. Each accessor
 * is a native call on the object behind refnum. The value methods read the current counters
 * through those calls, never from Java state.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点检测计数
public final class NodeCheckCounts implements Seq.Proxy {
    static {
        // Runs once at class initialization, before any native call made through this class.
        Cymeza.touch();
    }
    
    /**
     * Reference number of the Go object that holds the four counters.
     */
    private final int refnum;
    
    public NodeCheckCounts(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code for a new Go object and tracks the returned reference number with Seq; the
     * counters then hold whatever the Go side gives a new object.
     */
    public NodeCheckCounts() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    private static native int __New();
    
    
    public final native long getTotal();
    public final native void setTotal(long v);
    
    public final native long getPassed();
    public final native void setPassed(long v);
    
    public final native long getFailed();
    public final native void setFailed(long v);
    
    public final native long getSkipped();
    public final native void setSkipped(long v);
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * Compares the four counters in declaration order and stops at the first mismatch. No relation
     * among them is checked here, such as Passed plus Failed plus Skipped equalling Total.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeCheckCounts)) {
            return false;
        }
        NodeCheckCounts that = (NodeCheckCounts)o;
        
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
        
        return true;
    }
    
    
    /**
     * Each long is boxed and folded as result = 31 * result + hash, starting from 1. With all
     * counters at 0 the result is 31^4 = 923521.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
                getTotal(),
                getPassed(),
                getFailed(),
                getSkipped()
        });
    }
    
    /**
     * With Total 10, Passed 7, Failed 2 and Skipped 1 this gives
     * NodeCheckCounts{Total:10,Passed:7,Failed:2,Skipped:1,}, with a comma after the last field
     * too.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeCheckCounts{");
        b.append("Total:").append(getTotal()).append(",");
        b.append("Passed:").append(getPassed()).append(",");
        b.append("Failed:").append(getFailed()).append(",");
        b.append("Skipped:").append(getSkipped()).append(",");
        b.append("}");
        return b.toString();
    }
}
