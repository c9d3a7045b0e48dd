/*
 * Java handle to a Go-side upstream entry with an address and a healthy flag, read and written
 * through native accessors, plus a native close call.
 */
package cymeza;

import go.Seq;

public final class ProxyUpstream implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    public ProxyUpstream(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public ProxyUpstream() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getAddress();

    public final native void setAddress(String v);

    public final native boolean getHealthy();

    public final native void setHealthy(boolean v);

    /**
     * Forwards to the Go object only; nothing on the Java side marks the proxy as closed, so later
     * accessor calls still reach Go.
     */
    public native void close();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ProxyUpstream)) {
            return false;
        }
        ProxyUpstream that = (ProxyUpstream)o;
        // Address may be null on either side: a null address matches only another null, and
        // matching addresses then also need the same healthy flag.
        if (this.getAddress() == null) {
            if (that.getAddress() != null)
                return false;
        } else if (!this.getAddress().equals(that.getAddress()))
            return false;
        if (this.getHealthy() != that.getHealthy())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getAddress(), getHealthy()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ProxyUpstream").append("{");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Healthy:").append(getHealthy()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
