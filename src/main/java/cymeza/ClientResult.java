/*
 * Proxy for the outcome object that Cymeza.start returns. It holds six values on the Go side: a
 * config version, two port numbers, a SOCKS username and password, and an error. Java keeps only
 * the reference number. toString, hashCode and equals fetch all six values through native calls
 * each time they run.
 */
package cymeza;

import go.Seq;

/**
 * Outcome returned by Cymeza.start. Every field is read through a native getter.
 */
public final class ClientResult implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    /**
     * Identifies the Go result object; final, so the getters always read from the same one.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps the result Go hands back; trackGoRef links the Go reference to this proxy.
     */
    public ClientResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates an empty Go result through __New; start returns its own instance, so this is not
     * needed to read a result.
     */
    public ClientResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native String getConfigVersion();
    public native void setConfigVersion(String v);
    
    /**
     * Port and HTTPProxyPort are separate longs, so equals checks both of them.
     */
    public native long getPort();
    public native void setPort(long v);
    
    public native long getHTTPProxyPort();
    public native void setHTTPProxyPort(long v);
    
    public native String getSocksUsername();
    public native void setSocksUsername(String v);
    
    public native String getSocksPassword();
    public native void setSocksPassword(String v);
    
    /**
     * Error is an Exception object; equals matches it by identity, because Throwable does not
     * override equals.
     */
    public native Exception getError();
    public native void setError(Exception v);
    
    /**
     * Prints all six fields, each followed by a comma, with null Strings shown as null; the text
     * ends with "Error:null,}" when no error is set.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClientResult").append("{");
        b.append("ConfigVersion:").append(getConfigVersion()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("HTTPProxyPort:").append(getHTTPProxyPort()).append(",");
        b.append("SocksUsername:").append(getSocksUsername()).append(",");
        b.append("SocksPassword:").append(getSocksPassword()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Hashes the same six values that equals compares, in the same order, via Arrays.hashCode over
     * boxed values.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getConfigVersion(), getPort(), getHTTPProxyPort(), getSocksUsername(), getSocksPassword(), getError()});
    }
    
    /**
     * Returns false at the first differing field. String and Exception fields use null-aware
     * checks, and the two ports use !=.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClientResult)) {
            return false;
        }
        ClientResult that = (ClientResult)o;
        if (this.getConfigVersion() == null) {
            if (that.getConfigVersion() != null) { return false; }
        } else if (!this.getConfigVersion().equals(that.getConfigVersion())) {
            return false;
        }
        if (this.getPort() != that.getPort()) {
            return false;
        }
        if (this.getHTTPProxyPort() != that.getHTTPProxyPort()) {
            return false;
        }
        if (this.getSocksUsername() == null) {
            if (that.getSocksUsername() != null) { return false; }
        } else if (!this.getSocksUsername().equals(that.getSocksUsername())) {
            return false;
        }
        if (this.getSocksPassword() == null) {
            if (that.getSocksPassword() != null) { return false; }
        } else if (!this.getSocksPassword().equals(that.getSocksPassword())) {
            return false;
        }
        if (this.getError() == null) {
            if (that.getError() != null) { return false; }
        } else if (!this.getError().equals(that.getError())) {
            return false;
        }
        return true;
    }
}
