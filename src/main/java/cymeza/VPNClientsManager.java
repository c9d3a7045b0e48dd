/*
 * Java handle to a Go-side manager created for one connection ID, exposing a timed shutdown and a
 * count through len.
 */
package cymeza;

import go.Seq;

public final class VPNClientsManager implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    /**
     * Overload choice matters: new VPNClientsManager(5) picks the int refnum constructor and wraps
     * reference 5, while new VPNClientsManager(5L) creates a manager for connection ID 5.
     */
    public VPNClientsManager(long connectionID) {
        this.refnum = __NewVPNClientsManager(connectionID);
        Seq.trackGoRef(refnum, this);
    }

    public VPNClientsManager(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewVPNClientsManager(long connectionID);

    /**
     * Passes timeoutMs straight to Go; no Java-side state changes.
     */
    public native void shutdown(long timeoutMs);

    public native long len();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VPNClientsManager)) {
            return false;
        }
        VPNClientsManager that = (VPNClientsManager)o;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("VPNClientsManager").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
