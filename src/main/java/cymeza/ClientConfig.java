/*
 * Proxy for the startup settings object, which holds sixteen fields. A caller creates one with the
 * no-argument constructor, fills it through the setters and passes it to Cymeza.start. Several
 * on/off options, such as NodeRotationEnabled, UseRemoteConfig and SocksAuthEnabled, are typed
 * String rather than boolean, so Java puts no limit on their text. toString, hashCode and equals
 * read every field through the getters each time they run.
 */
package cymeza;

import go.Seq;

/**
 * Settings passed to Cymeza.start. The fields live on the Go side, and each accessor is a
 * native call.
 */
public final class ClientConfig implements Seq.Proxy {
    static { Cymeza.touch(); }
    
    /**
     * Reference number of the Go settings object; every accessor below is routed to it.
     */
    private final int refnum;
    
    /**
     * Raises the Go reference count before the number is handed to Go, for example when this
     * config is passed to Cymeza.start.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps an existing Go object by number; trackGoRef links the reference to this proxy.
     */
    public ClientConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Usual way to build a config from Java: __New allocates the Go object, and the setters then
     * fill it.
     */
    public ClientConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native String getWorkDir();
    public native void setWorkDir(String v);
    
    public native String getLogFile();
    public native void setLogFile(String v);
    
    /**
     * Numeric settings are 64-bit Java longs. Whatever range the Go side accepts is not checked by
     * this class.
     */
    public native long getListeningPort();
    public native void setListeningPort(long v);
    
    public native long getMaxRetries();
    public native void setMaxRetries(long v);
    
    public native long getSimultaneousConnections();
    public native void setSimultaneousConnections(long v);
    
    public native String getLocaleCountryCode();
    public native void setLocaleCountryCode(String v);
    
    public native String getForceConfigCountry();
    public native void setForceConfigCountry(String v);
    
    public native String getClientIdentifier();
    public native void setClientIdentifier(String v);
    
    /**
     * Cymeza holds ServerSelectionMode string constants, but nothing here restricts this
     * field to them.
     */
    public native String getServerSelection();
    public native void setServerSelection(String v);
    
    public native String getTransport();
    public native void setTransport(String v);
    
    /**
     * Stored as free text, not a boolean. equals compares it exactly, so configs holding "true"
     * and "TRUE" are not equal.
     */
    public native String getNodeRotationEnabled();
    public native void setNodeRotationEnabled(String v);
    
    /**
     * Long like the other counts; the class does not check it against SimultaneousConnections or
     * any other field.
     */
    public native long getMaxConcurrentAttempts();
    public native void setMaxConcurrentAttempts(long v);
    
    public native String getUseRemoteConfig();
    public native void setUseRemoteConfig(String v);
    
    public native String getUseCachedNodes();
    public native void setUseCachedNodes(String v);
    
    public native String getSplitTunnelEnabled();
    public native void setSplitTunnelEnabled(String v);
    
    public native String getSocksAuthEnabled();
    public native void setSocksAuthEnabled(String v);
    
    /**
     * Lists all sixteen fields in declaration order. Each one, including SocksAuthEnabled, is
     * followed by a comma, so the text ends with ",}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClientConfig").append("{");
        b.append("WorkDir:").append(getWorkDir()).append(",");
        b.append("LogFile:").append(getLogFile()).append(",");
        b.append("ListeningPort:").append(getListeningPort()).append(",");
        b.append("MaxRetries:").append(getMaxRetries()).append(",");
        b.append("SimultaneousConnections:").append(getSimultaneousConnections()).append(",");
        b.append("LocaleCountryCode:").append(getLocaleCountryCode()).append(",");
        b.append("ForceConfigCountry:").append(getForceConfigCountry()).append(",");
        b.append("ClientIdentifier:").append(getClientIdentifier()).append(",");
        b.append("ServerSelection:").append(getServerSelection()).append(",");
        b.append("Transport:").append(getTransport()).append(",");
        b.append("NodeRotationEnabled:").append(getNodeRotationEnabled()).append(",");
        b.append("MaxConcurrentAttempts:").append(getMaxConcurrentAttempts()).append(",");
        b.append("UseRemoteConfig:").append(getUseRemoteConfig()).append(",");
        b.append("UseCachedNodes:").append(getUseCachedNodes()).append(",");
        b.append("SplitTunnelEnabled:").append(getSplitTunnelEnabled()).append(",");
        b.append("SocksAuthEnabled:").append(getSocksAuthEnabled()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Boxes the three long counts, ListeningPort and the twelve Strings in the same order as
     * equals, so equal configs give equal hashes. Any setter call changes the result.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getWorkDir(), getLogFile(), getListeningPort(), getMaxRetries(), getSimultaneousConnections(), getLocaleCountryCode(), getForceConfigCountry(), getClientIdentifier(), getServerSelection(), getTransport(), getNodeRotationEnabled(), getMaxConcurrentAttempts(), getUseRemoteConfig(), getUseCachedNodes(), getSplitTunnelEnabled(), getSocksAuthEnabled()});
    }
    
    /**
     * Walks the fields in declaration order and returns false at the first mismatch. The reference
     * number is ignored, so two configs with identical values are equal even when they wrap
     * different Go objects.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClientConfig)) {
            return false;
        }
        ClientConfig that = (ClientConfig)o;
        if (this.getWorkDir() == null) {
            if (that.getWorkDir() != null) { return false; }
        } else if (!this.getWorkDir().equals(that.getWorkDir())) {
            return false;
        }
        if (this.getLogFile() == null) {
            if (that.getLogFile() != null) { return false; }
        } else if (!this.getLogFile().equals(that.getLogFile())) {
            return false;
        }
        // The four long fields are compared with != on primitive values: no boxing, no null case.
        if (this.getListeningPort() != that.getListeningPort()) {
            return false;
        }
        if (this.getMaxRetries() != that.getMaxRetries()) {
            return false;
        }
        if (this.getSimultaneousConnections() != that.getSimultaneousConnections()) {
            return false;
        }
        if (this.getLocaleCountryCode() == null) {
            if (that.getLocaleCountryCode() != null) { return false; }
        } else if (!this.getLocaleCountryCode().equals(that.getLocaleCountryCode())) {
            return false;
        }
        if (this.getForceConfigCountry() == null) {
            if (that.getForceConfigCountry() != null) { return false; }
        } else if (!this.getForceConfigCountry().equals(that.getForceConfigCountry())) {
            return false;
        }
        if (this.getClientIdentifier() == null) {
            if (that.getClientIdentifier() != null) { return false; }
        } else if (!this.getClientIdentifier().equals(that.getClientIdentifier())) {
            return false;
        }
        if (this.getServerSelection() == null) {
            if (that.getServerSelection() != null) { return false; }
        } else if (!this.getServerSelection().equals(that.getServerSelection())) {
            return false;
        }
        if (this.getTransport() == null) {
            if (that.getTransport() != null) { return false; }
        } else if (!this.getTransport().equals(that.getTransport())) {
            return false;
        }
        if (this.getNodeRotationEnabled() == null) {
            if (that.getNodeRotationEnabled() != null) { return false; }
        } else if (!this.getNodeRotationEnabled().equals(that.getNodeRotationEnabled())) {
            return false;
        }
        if (this.getMaxConcurrentAttempts() != that.getMaxConcurrentAttempts()) {
            return false;
        }
        if (this.getUseRemoteConfig() == null) {
            if (that.getUseRemoteConfig() != null) { return false; }
        } else if (!this.getUseRemoteConfig().equals(that.getUseRemoteConfig())) {
            return false;
        }
        if (this.getUseCachedNodes() == null) {
            if (that.getUseCachedNodes() != null) { return false; }
        } else if (!this.getUseCachedNodes().equals(that.getUseCachedNodes())) {
            return false;
        }
        if (this.getSplitTunnelEnabled() == null) {
            if (that.getSplitTunnelEnabled() != null) { return false; }
        } else if (!this.getSplitTunnelEnabled().equals(that.getSplitTunnelEnabled())) {
            return false;
        }
        if (this.getSocksAuthEnabled() == null) {
            if (that.getSocksAuthEnabled() != null) { return false; }
        } else if (!this.getSocksAuthEnabled().equals(that.getSocksAuthEnabled())) {
            return false;
        }
        return true;
    }
}
