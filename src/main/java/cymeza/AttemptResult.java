/*
 * Proxy for the record of one connection attempt. Its ten fields live in a Go object and are read
 * and written through native getters and setters. The Java object keeps only that object's
 * reference number, so toString, hashCode and equals call the getters each time they run and
 * reflect the current Go-side values, not a snapshot. The static block initializes Cymeza first,
 * so its native setup has run before any native method here is used.
 */
package cymeza;

import go.Seq;

public final class AttemptResult implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    /**
     * Reference number of the backing Go object. It is final, so every native accessor on this
     * proxy acts on the same Go value for the proxy's whole life.
     */
    private final int refnum;
    
    /**
     * Increments the Go-side reference count through Seq and returns the same number; this is used
     * when the proxy is handed back into Go.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps a Go object that already exists, such as one returned from a native call; trackGoRef
     * ties that reference to this Java object.
     */
    public AttemptResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks Go to allocate a new object through __New and wraps the reference number it returns.
     */
    public AttemptResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native long getIndex();
    public native void setIndex(long v);
    
    public native String getTransportType();
    public native void setTransportType(String v);
    
    public native String getTransportProto();
    public native void setTransportProto(String v);
    
    public native String getSNI();
    public native void setSNI(String v);
    
    public native String getHost();
    public native void setHost(String v);
    
    public native String getIP();
    public native void setIP(String v);
    
    public native String getPort();
    public native void setPort(String v);
    
    public native String getBackendGroup();
    public native void setBackendGroup(String v);
    
    public native Exception getError();
    public native void setError(Exception v);
    
    public native boolean getHasCFResolver();
    public native void setHasCFResolver(boolean v);
    
    /**
     * Ten getter calls build the text. Every field, the last one included, is followed by a comma,
     * and a null String prints as null, so the result ends like HasCFResolver:false,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AttemptResult").append("{");
        b.append("Index:").append(getIndex()).append(",");
        b.append("TransportType:").append(getTransportType()).append(",");
        b.append("TransportProto:").append(getTransportProto()).append(",");
        b.append("SNI:").append(getSNI()).append(",");
        b.append("Host:").append(getHost()).append(",");
        b.append("IP:").append(getIP()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("BackendGroup:").append(getBackendGroup()).append(",");
        b.append("Error:").append(getError()).append(",");
        b.append("HasCFResolver:").append(getHasCFResolver()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Boxes the ten current values into an array and hashes them with Arrays.hashCode, so proxies
     * that are equal hash alike. A setter call changes the hash, so an instance kept in a
     * hash-based collection must not be modified.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getIndex(), getTransportType(), getTransportProto(), getSNI(), getHost(), getIP(), getPort(), getBackendGroup(), getError(), getHasCFResolver()});
    }
    
    /**
     * Compares field by field through the getters and stops at the first difference. Reference
     * numbers are not compared, so proxies for two distinct Go objects that hold the same values
     * are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof AttemptResult)) {
            return false;
        }
        AttemptResult that = (AttemptResult)o;
        if (this.getIndex() != that.getIndex()) {
            return false;
        }
        // Each String field matches when both sides are null or equals agrees; a null on only one
        // side gives false.
        if (this.getTransportType() == null) {
            if (that.getTransportType() != null) { return false; }
        } else if (!this.getTransportType().equals(that.getTransportType())) {
            return false;
        }
        if (this.getTransportProto() == null) {
            if (that.getTransportProto() != null) { return false; }
        } else if (!this.getTransportProto().equals(that.getTransportProto())) {
            return false;
        }
        if (this.getSNI() == null) {
            if (that.getSNI() != null) { return false; }
        } else if (!this.getSNI().equals(that.getSNI())) {
            return false;
        }
        if (this.getHost() == null) {
            if (that.getHost() != null) { return false; }
        } else if (!this.getHost().equals(that.getHost())) {
            return false;
        }
        if (this.getIP() == null) {
            if (that.getIP() != null) { return false; }
        } else if (!this.getIP().equals(that.getIP())) {
            return false;
        }
        if (this.getPort() == null) {
            if (that.getPort() != null) { return false; }
        } else if (!this.getPort().equals(that.getPort())) {
            return false;
        }
        if (this.getBackendGroup() == null) {
            if (that.getBackendGroup() != null) { return false; }
        } else if (!this.getBackendGroup().equals(that.getBackendGroup())) {
            return false;
        }
        // Throwable keeps Object's identity equality, so two errors match only when they are the
        // same Java instance. Two exceptions with identical messages are unequal.
        if (this.getError() == null) {
            if (that.getError() != null) { return false; }
        } else if (!this.getError().equals(that.getError())) {
            return false;
        }
        if (this.getHasCFResolver() != that.getHasCFResolver()) {
            return false;
        }
        return true;
    }
}
