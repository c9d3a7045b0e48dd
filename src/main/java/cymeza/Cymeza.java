/*
 * Static entry point of the binding. It holds string constants and declares package-level native
 * functions, such as start, stop, the callback setters and the factories for nodes and managers.
 * Its static initializer touches Seq and then runs _init, and the other classes here call
 * Cymeza.touch from their own static blocks so that this setup is finished before their natives
 * are used. The nested proxy classes let Go objects that implement the callback interfaces be held
 * and invoked from Java.
 */
package cymeza;

import go.Seq;

public abstract class Cymeza {
    
    public static final String ErrNoNodesForFiltersMsg = "no nodes available for the selected filters";
    
    public static final String ServerSelectionModeAuto = "auto";
    
    public static final String ServerSelectionModePerformance = "performance";
    
    public static final String ServerSelectionModeReliability = "reliability";
    
    public static final String ServerSelectionModeWhitelistRU = "whitelist-ru";
    
    public static final String StatusAllConnectionsActive = "All connections active";
    
    public static final String StatusConnecting = "Connecting...";
    
    public static final String StatusConnectionLost = "Connection lost, reconnecting...";
    
    /**
     * A private constructor together with abstract prevents instantiation; the class is used only
     * through its static members.
     */
    private Cymeza() {}
    
    private static native void _init();
    
    static {
        // Touching Seq first runs that class's static setup, and the native _init call below
        // depends on it.
        Seq.touch();
        _init();
    }
    
    /**
     * Empty on purpose: calling it forces this class's static initializer, which the JVM runs
     * once, so _init has finished before the caller's natives run.
     */
    public static void touch() {}
    
    public static native void clearSplitTunnel();
    
    public static native int getActiveConnectionCount();
    
    public static native Exception getErrNoNodesForFilters();
    
    public static native String getServerSelectionOptionsJSON(String workDir);
    
    public static native boolean isSplitTunnelEnabled();
    
    public static native void loadSplitTunnelLists(String domainsCSV);
    
    public static native void networkChanged();
    
    public static native IEPControllersManager newIEPControllersManager(long size);
    
    public static native Node newNode(String id, String address, long priority, long weight, byte[] publicKey, String certFingerprint);
    
    public static native VPNClientsManager newVPNClientsManager(long size);
    
    public static native SocksCredentials sessionSocksCredentials();
    
    public static native void setCaptchaCallback(CaptchaCallback cb);
    
    public static native void setConfigUpdateCallback(ConfigUpdateCallback cb);
    
    public static native void setErrNoNodesForFilters(Exception v);
    
    public static native void setNetworkDNSCallback(NetworkDNSCallback cb);
    
    public static native void setNodeInfoCallback(NodeInfoCallback cb);
    
    public static native void setSplitTunnelEnabled(boolean enabled);
    
    public static native void setStatusCallback(StatusCallback cb);
    
    public static native boolean simulateConnectionFailure(long index);
    
    /**
     * Takes the filled ClientConfig and returns a ClientResult proxy whose getters expose the
     * ports, the SOCKS credentials and the error.
     */
    public static native ClientResult start(ClientConfig cfg);
    
    public static native void stop();
    
    public static native void vktDismissPendingCaptcha();
    
    public static native String vktPendingCaptchaURL();
    
    public static native byte[] whiteboxEncrypt(byte[] key);
    /**
     * Makes a NetworkDNSCallback implemented in Go usable as a Java object: refnum names the Go
     * value, and the method is a native call into it.
     */
    public static final class proxyNetworkDNSCallback implements Seq.Proxy, NetworkDNSCallback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyNetworkDNSCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native String getNetworkDNSServers();
    }
    /**
     * Same wrapping pattern, here for a Go implementation of ConfigUpdateCallback.
     */
    public static final class proxyConfigUpdateCallback implements Seq.Proxy, ConfigUpdateCallback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyConfigUpdateCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onConfigUpdated();
    }
    /**
     * Go-backed CaptchaCallback; both interface methods forward to the Go object named by refnum.
     */
    public static final class proxyCaptchaCallback implements Seq.Proxy, CaptchaCallback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyCaptchaCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onCaptchaRequired(String URL);
        public native void onCaptchaResolved();
    }
    /**
     * Go-backed NodeInfoCallback; the node id travels as a long and the five descriptive values
     * travel as Strings.
     */
    public static final class proxyNodeInfoCallback implements Seq.Proxy, NodeInfoCallback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyNodeInfoCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onNodeInfoUpdate(long nodeId, String host, String ip, String country, String region, String providerName);
    }
    /**
     * Go-backed StatusCallback that forwards a status string and a details string.
     */
    public static final class proxyStatusCallback implements Seq.Proxy, StatusCallback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyStatusCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onStatusUpdate(String status, String details);
    }
}
