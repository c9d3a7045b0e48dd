// Stand-in for the Go side of cymeza.ClientConfig (a struct of the engine's Go library, which can't
// be had): under Robolectric, with package cymeza instrumented, these methods answer for the native
// accessors. Each setter keeps its value and each getter returns it.
package shadows;

import cymeza.ClientConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClientConfig.class)
public class ShadowClientConfig {
    /**
     * Unset String getters return null in this stub, whereas a field of a Go struct starts as the
     * empty string, which gomobile hands to Java as "".
     */
    private String workDir;
    private String logFile;
    private long listeningPort;
    private long maxRetries;
    private long simultaneousConnections;
    private String localeCountryCode;
    private String forceConfigCountry;
    private String clientIdentifier;
    private String serverSelection;
    private String transport;
    private String nodeRotationEnabled;
    private long maxConcurrentAttempts;
    private String useRemoteConfig;
    private String useCachedNodes;
    private String splitTunnelEnabled;
    private String socksAuthEnabled;

    @Implementation protected String getWorkDir() { return workDir; }
    @Implementation protected void setWorkDir(String v) { workDir = v; }

    @Implementation protected String getLogFile() { return logFile; }
    @Implementation protected void setLogFile(String v) { logFile = v; }

    @Implementation protected long getListeningPort() { return listeningPort; }
    @Implementation protected void setListeningPort(long v) { listeningPort = v; }

    @Implementation protected long getMaxRetries() { return maxRetries; }
    @Implementation protected void setMaxRetries(long v) { maxRetries = v; }

    @Implementation protected long getSimultaneousConnections() { return simultaneousConnections; }
    @Implementation protected void setSimultaneousConnections(long v) { simultaneousConnections = v; }

    @Implementation protected String getLocaleCountryCode() { return localeCountryCode; }
    @Implementation protected void setLocaleCountryCode(String v) { localeCountryCode = v; }

    @Implementation protected String getForceConfigCountry() { return forceConfigCountry; }
    @Implementation protected void setForceConfigCountry(String v) { forceConfigCountry = v; }

    @Implementation protected String getClientIdentifier() { return clientIdentifier; }
    @Implementation protected void setClientIdentifier(String v) { clientIdentifier = v; }

    @Implementation protected String getServerSelection() { return serverSelection; }
    @Implementation protected void setServerSelection(String v) { serverSelection = v; }

    @Implementation protected String getTransport() { return transport; }
    @Implementation protected void setTransport(String v) { transport = v; }

    @Implementation protected String getNodeRotationEnabled() { return nodeRotationEnabled; }
    @Implementation protected void setNodeRotationEnabled(String v) { nodeRotationEnabled = v; }

    @Implementation protected long getMaxConcurrentAttempts() { return maxConcurrentAttempts; }
    @Implementation protected void setMaxConcurrentAttempts(long v) { maxConcurrentAttempts = v; }

    @Implementation protected String getUseRemoteConfig() { return useRemoteConfig; }
    @Implementation protected void setUseRemoteConfig(String v) { useRemoteConfig = v; }

    @Implementation protected String getUseCachedNodes() { return useCachedNodes; }
    @Implementation protected void setUseCachedNodes(String v) { useCachedNodes = v; }

    @Implementation protected String getSplitTunnelEnabled() { return splitTunnelEnabled; }
    @Implementation protected void setSplitTunnelEnabled(String v) { splitTunnelEnabled = v; }

    @Implementation protected String getSocksAuthEnabled() { return socksAuthEnabled; }
    @Implementation protected void setSocksAuthEnabled(String v) { socksAuthEnabled = v; }
}
