/*
 * Proxy for a Go sequence of IEPController values, read and written by a long index, with len
 * reporting its size. Java can create one with a size or wrap an existing reference number. The
 * static block ensures that Cymeza's native setup runs first.
 */
package cymeza;

import go.Seq;

public final class IEPControllersManager implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    public IEPControllersManager(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates the Go collection through __NewIEPControllersManager, passing size through
     * unchanged as a long.
     */
    public IEPControllersManager(long size) { this.refnum = __NewIEPControllersManager(size); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewIEPControllersManager(long size);
    
    public native long len();
    
    public native IEPController get(long index);
    
    /**
     * Stores the controller's Go reference in the collection, so value's refnum is passed into Go.
     */
    public native void set(long index, IEPController value);
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IEPControllersManager").append("{");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    /**
     * The class exposes no fields, so any two managers compare equal and hash to 1, whatever their
     * contents or length.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof IEPControllersManager)) {
            return false;
        }
        IEPControllersManager that = (IEPControllersManager)o;
        return true;
    }
}
