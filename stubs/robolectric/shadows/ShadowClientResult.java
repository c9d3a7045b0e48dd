// Stand-in for the Go side of cymeza.ClientResult (a struct of the engine's Go library, which can't
// be had): under Robolectric, with package cymeza instrumented, these methods answer for the native
// accessors. Each setter keeps its value and each getter returns it; ShadowCymeza.start fills it.
package shadows;

import cymeza.ClientResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClientResult.class)
public class ShadowClientResult {
    private String configVersion;
    private long port;
    private long httpProxyPort;
    private String socksUsername;
    private String socksPassword;
    private Exception error;

    @Implementation protected String getConfigVersion() { return configVersion; }
    @Implementation protected void setConfigVersion(String v) { configVersion = v; }

    @Implementation protected long getPort() { return port; }
    @Implementation protected void setPort(long v) { port = v; }

    @Implementation protected long getHTTPProxyPort() { return httpProxyPort; }
    @Implementation protected void setHTTPProxyPort(long v) { httpProxyPort = v; }

    @Implementation protected String getSocksUsername() { return socksUsername; }
    @Implementation protected void setSocksUsername(String v) { socksUsername = v; }

    @Implementation protected String getSocksPassword() { return socksPassword; }
    @Implementation protected void setSocksPassword(String v) { socksPassword = v; }

    @Implementation protected Exception getError() { return error; }
    @Implementation protected void setError(Exception v) { error = v; }
}
