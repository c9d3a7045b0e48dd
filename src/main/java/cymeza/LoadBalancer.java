/*
 * Proxy for a Go load balancer. Java can read its ports and server address, mark an upstream
 * unhealthy or reset it by index, set a global bandwidth limit and stop it. There is no allocating
 * constructor, so instances come only from wrapping a reference number received from Go.
 */
package cymeza;

import go.Seq;

public final class LoadBalancer implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    public LoadBalancer(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long getHTTPProxyPort();
    
    public native long getPort();
    
    public native String getServerAddr();
    
    public native void markUpstreamUnhealthy(long index);
    
    public native void resetUpstream(long index);
    
    /**
     * One of two ways to set the limit. Going by the parameter names, this form takes bytes per
     * second, a burst in bytes and an RTT in nanoseconds as a long; the next form takes megabits
     * per second.
     */
    public native void setGlobalBandwidthLimit(double bytesPerSec, double burstBytes, long rttNS);
    
    public native void setGlobalBandwidthLimitMbps(double limitMbps, double burstBytes);
    
    public native void stop();
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LoadBalancer").append("{");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    /**
     * No fields are compared, so any two LoadBalancer proxies are equal and hashCode is the
     * constant 1.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LoadBalancer)) {
            return false;
        }
        LoadBalancer that = (LoadBalancer)o;
        return true;
    }
}
