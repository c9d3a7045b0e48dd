/*
 * Receives a node's connection, transport, SNI, host, IP and backend-group details.
 */
package cymeza;

import org.json.JSONException;

public interface NodeInfoCallback {
    public void onNodeInfoUpdate(long connectionID, String transportType, String sni, String host, String ip, String backendGroup) throws JSONException;
}
