/*
 * Java proxy for a Go-side value with no fields. An instance holds only the reference number Seq
 * uses to reach the Go object, so equality, hashing and text form do not depend on any data.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 定义一个空类型
public final class MD implements Seq.Proxy {
    static {
        Cymeza.touch();
    }
    
    /**
     * Go-side reference number of the wrapped value; it is fixed at construction and is the only
     * state the proxy has.
     */
    private final int refnum;
    
    public MD(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MD() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    private static native int __New();
    
    
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * There are no fields to compare, so any MD equals any other MD, whatever refnum each one
     * holds.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MD)) {
            return false;
        }
        MD that = (MD)o;
        
        
        return true;
    }
    
    
    /**
     * Arrays.hashCode of an empty array is 1, so every instance hashes to 1, which agrees with
     * equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {            
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MD{");
        
        b.append("}");
        return b.toString();
    }
}
