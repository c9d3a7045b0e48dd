/*
 * Proxy for a Go controller with three native operations: two take a String key and one takes no
 * argument. The only constructor wraps an existing reference number, so Java obtains instances
 * from Go, for example through IEPControllersManager.get.
 */
package cymeza;

import go.Seq;

public final class IEPController implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    /**
     * Go reference number that every native call on this controller acts on.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    public IEPController(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native String localAddress(String key);
    
    public native void stop(String key);
    
    public native void stopAllTransports();
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IEPController").append("{");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    /**
     * There are no fields to compare, so equals is true for any two IEPController proxies, and
     * hashCode is always 1, the value Arrays.hashCode gives an empty array. A HashSet therefore
     * holds at most one of them.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof IEPController)) {
            return false;
        }
        IEPController that = (IEPController)o;
        return true;
    }
}
