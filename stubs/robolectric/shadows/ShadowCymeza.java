// Stand-in for the VPN engine behind cymeza.Cymeza (the package functions of a Go library that
// can't be had): under Robolectric, with package cymeza instrumented, these methods answer for the
// natives the app calls. start takes the ports of the config or picks free ones on the loopback,
// makes SOCKS credentials unless SocksAuthEnabled is "false", and reports its progress through the
// registered StatusCallback and NodeInfoCallback; networkChanged reports the run's connections lost
// and back; stop ends the run. It carries no traffic. getServerSelectionOptionsJSON describes the
// stand-in's own nodes for the server picker, and start leaves that description in the work
// directory as gfvpn.server.selection.json, where the app reads it, and reports the config update
// through the registered ConfigUpdateCallback.
package shadows;

import cymeza.ClientConfig;
import cymeza.ClientResult;
import cymeza.ConfigUpdateCallback;
import cymeza.Cymeza;
import cymeza.NodeInfoCallback;
import cymeza.StatusCallback;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Like the Go library's state in a process, what is registered here lasts as long as the Robolectric
// sandbox, across tests; the service registers its callbacks before it starts the engine.
@Implements(Cymeza.class)
public class ShadowCymeza {
    private static volatile StatusCallback statusCallback;
    private static volatile NodeInfoCallback nodeInfoCallback;
    private static volatile ConfigUpdateCallback configUpdateCallback;
    /** The config of the current run; null once stopped. */
    private static volatile ClientConfig running;
    /** The stand-in's nodes, by backend group: two letters of country, then the server number (a leading 0 marks a relay). */
    static final String[] NODES = {"sg1", "sg2", "de1", "jp01", "us1"};
    /** The transports the stand-in offers, as tag and name. */
    static final String[][] TRANSPORTS = {{"vkt", "VKT"}, {"ws", "WebSocket"}};

    @Implementation
    protected static String getServerSelectionOptionsJSON(String workDir) throws JSONException {
        JSONObject countries = new JSONObject();
        JSONArray groups = new JSONArray();
        for (String node : NODES) {
            String key = node.substring(0, 2) + (node.charAt(2) == '0' ? "0" : "");
            countries.put(key, countries.optInt(key) + 1);
            groups.put(node);
        }
        JSONArray transports = new JSONArray();
        for (String[] transport : TRANSPORTS) {
            transports.put(new JSONObject().put("tag", transport[0]).put("name", transport[1]));
        }
        return new JSONObject().put("countries", countries).put("backendGroups", groups).put("transports", transports).toString();
    }

    @Implementation protected static void setStatusCallback(StatusCallback cb) { statusCallback = cb; }

    @Implementation protected static void setNodeInfoCallback(NodeInfoCallback cb) { nodeInfoCallback = cb; }

    @Implementation protected static void setConfigUpdateCallback(ConfigUpdateCallback cb) { configUpdateCallback = cb; }

    @Implementation
    protected static ClientResult start(ClientConfig cfg) {
        running = cfg;
        ClientResult result = new ClientResult();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        long connections = Math.max(1, cfg.getSimultaneousConnections());
        try {
            report(Cymeza.StatusConnecting, "server selection " + cfg.getServerSelection());
            String workDir = cfg.getWorkDir();
            if (workDir != null && !workDir.isEmpty()) {
                try (FileWriter out = new FileWriter(new File(workDir, "gfvpn.server.selection.json"))) {
                    out.write(getServerSelectionOptionsJSON(workDir));
                }
                ConfigUpdateCallback updated = configUpdateCallback;
                if (updated != null) {
                    updated.onConfigUpdated();
                }
            }
            // Binding checks that the ports are free; a port of 0 lets the system pick one.
            try (ServerSocket socks = new ServerSocket((int) cfg.getListeningPort(), 0, loopback);
                 ServerSocket http = new ServerSocket(0, 0, loopback)) {
                result.setPort(socks.getLocalPort());
                result.setHTTPProxyPort(http.getLocalPort());
            }
            if (!"false".equalsIgnoreCase(cfg.getSocksAuthEnabled())) {
                String secret = UUID.randomUUID().toString().replace("-", "");
                result.setSocksUsername(secret.substring(0, 8));
                result.setSocksPassword(secret.substring(8));
            }
            NodeInfoCallback nodes = nodeInfoCallback;
            for (long id = 0; id < connections && nodes != null; id++) {
                nodes.onNodeInfoUpdate(id, cfg.getTransport(), "", loopback.getHostName(), loopback.getHostAddress(), cfg.getServerSelection());
            }
            if (running != cfg) {
                result.setError(new Exception("startup cancelled"));
                return result;
            }
            report(Cymeza.StatusAllConnectionsActive, connections + " connections");
        } catch (Exception e) {
            running = null;
            result.setError(e);
        }
        return result;
    }

    @Implementation protected static void stop() { running = null; }

    @Implementation
    protected static void networkChanged() {
        ClientConfig cfg = running;
        if (cfg != null) {
            report(Cymeza.StatusConnectionLost, "network changed");
            report(Cymeza.StatusAllConnectionsActive, Math.max(1, cfg.getSimultaneousConnections()) + " connections");
        }
    }

    private static void report(String status, String line) {
        StatusCallback cb = statusCallback;
        if (cb != null) {
            cb.onStatusUpdate(status, line);
        }
    }
}
