package cymeza;

import go.Seq;

// NodeInfo is passed to the node info callback to describe the node being used
public final class NodeInfo implements Seq.Proxy {
    static {
        // Runs before any constructor or native member of this class, so Cymeza is touched
        // before the first call reaches Go.
        Cymeza.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go object by its reference number instead of creating one; trackGoRef ties
     * that reference to this proxy's lifetime.
     */
    public NodeInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public NodeInfo() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // identifier of the connection
    public final native long getConnectionID();

    public final native void setConnectionID(long v);

    // transport type used by the node
    public final native String getTransportType();

    public final native void setTransportType(String v);

    // TLS SNI domain used for the handshake
    public final native String getSNI();

    public final native void setSNI(String v);

    // Host header used in the HTTP request
    public final native String getHost();

    public final native void setHost(String v);

    // IP address of the node
    public final native String getIP();

    public final native void setIP(String v);

    // backend group identifier this node belongs to
    public final native String getBackendGroup();

    public final native void setBackendGroup(String v);

    @Override
    public boolean equals(Object o) {
        // Fields are read through native getters on both sides, so two proxies with equal field
        // values are equal even when they wrap different Go objects.
        if (o == null || !(o instanceof NodeInfo)) {
            return false;
        }
        NodeInfo that = (NodeInfo)o;
        if (this.getConnectionID() != that.getConnectionID())
            return false;
        if (this.getTransportType() == null) {
            if (that.getTransportType() != null)
                return false;
        } else if (!this.getTransportType().equals(that.getTransportType()))
            return false;
        if (this.getSNI() == null) {
            if (that.getSNI() != null)
                return false;
        } else if (!this.getSNI().equals(that.getSNI()))
            return false;
        if (this.getHost() == null) {
            if (that.getHost() != null)
                return false;
        } else if (!this.getHost().equals(that.getHost()))
            return false;
        if (this.getIP() == null) {
            if (that.getIP() != null)
                return false;
        } else if (!this.getIP().equals(that.getIP()))
            return false;
        if (this.getBackendGroup() == null) {
            if (that.getBackendGroup() != null)
                return false;
        } else if (!this.getBackendGroup().equals(that.getBackendGroup()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields equals compares. Setters change this state, so a NodeInfo
        // changed while used as a hash key can no longer be found.
        return java.util.Arrays.hashCode(new Object[] {getConnectionID(), getTransportType(), getSNI(), getHost(), getIP(), getBackendGroup()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Output keeps a trailing comma and prints null strings as "null", e.g.
        // "NodeInfo{ConnectionID:7,...,BackendGroup:null,}".
        b.append("NodeInfo").append("{");
        b.append("ConnectionID:").append(getConnectionID()).append(",");
        b.append("TransportType:").append(getTransportType()).append(",");
        b.append("SNI:").append(getSNI()).append(",");
        b.append("Host:").append(getHost()).append(",");
        b.append("IP:").append(getIP()).append(",");
        b.append("BackendGroup:").append(getBackendGroup()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        // Raises the Go reference count before handing the number out, so the Go object stays
        // alive for the receiver.
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
