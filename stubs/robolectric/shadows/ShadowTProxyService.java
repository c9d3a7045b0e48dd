// Stand-in for the tunnel behind org.dorvonor.gfvpn.TProxyService's natives (hev-socks5-tunnel, a
// native library that can't be had): under Robolectric, with package org.dorvonor.gfvpn
// instrumented, these methods answer for TProxyStartService, TProxyStopService and TProxyGetStats.
// Start reads the SOCKS server of the config file it is given and keeps it with the tun's fd; the
// counters stay at zero, as no packet passes. It extends Robolectric's VpnService shadow, which it
// stands in for as the class's shadow.
package shadows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dorvonor.gfvpn.TProxyService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

@Implements(TProxyService.class)
public class ShadowTProxyService extends ShadowVpnService {
    /** The SOCKS port of the running tunnel, or -1 while it is stopped. */
    private static volatile int socksPort = -1;
    private static volatile int tunFd = -1;

    @Implementation
    protected static void TProxyStartService(String configPath, int fd) {
        try {
            String config = new String(Files.readAllBytes(Paths.get(configPath)));
            Matcher port = Pattern.compile("(?m)^socks5:\\n(?:  .*\\n)*?  port: (\\d+)").matcher(config);
            if (port.find()) {
                socksPort = Integer.parseInt(port.group(1));
                tunFd = fd;
            }
        } catch (IOException e) {
            socksPort = -1;
        }
    }

    @Implementation
    protected static void TProxyStopService() {
        socksPort = -1;
        tunFd = -1;
    }

    @Implementation
    protected static long[] TProxyGetStats() {
        return socksPort < 0 ? null : new long[] {0L, 0L, 0L, 0L};
    }

    /** The SOCKS port the tunnel forwards to, or -1 when it is not running. */
    public static int tunnelSocksPort() {
        return socksPort;
    }
}
