/*
 * Proxy for a Go object holding one String field, IP, which is read and written through native
 * calls. Equality and hashing depend only on that field's current value.
 */
package cymeza;

import go.Seq;

public final class CloudflareIP implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    /**
     * Reference number of the Go object, fixed at construction.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    public CloudflareIP(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public CloudflareIP() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native String getIP();
    public native void setIP(String v);
    
    /**
     * With a null IP the output is "CloudflareIP{IP:null,}", because StringBuilder prints null and
     * a comma follows the field.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CloudflareIP").append("{");
        b.append("IP:").append(getIP()).append(",");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getIP()});
    }
    
    /**
     * Two proxies are equal when both IPs are null or the strings match. Which Go object each one
     * wraps does not matter.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudflareIP)) {
            return false;
        }
        CloudflareIP that = (CloudflareIP)o;
        if (this.getIP() == null) {
            if (that.getIP() != null) { return false; }
        } else if (!this.getIP().equals(that.getIP())) {
            return false;
        }
        return true;
    }
}
