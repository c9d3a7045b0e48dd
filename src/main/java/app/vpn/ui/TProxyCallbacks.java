/*
 * Receives configuration, node and status events through the cymeza callback interfaces and turns
 * them into state on the owning TProxyService and into package-local broadcasts. A node report
 * updates the service's per-node snapshot map and counts real changes, then persists a snapshot
 * and rebroadcasts. A status report is translated when it is one of three known messages and then
 * broadcast.
 */
package app.vpn.ui;

import android.content.Intent;
import android.os.Build;

import cymeza.ConfigUpdateCallback;
import cymeza.NodeInfoCallback;
import cymeza.StatusCallback;

import org.dorvonor.gfvpn.R;
import org.dorvonor.gfvpn.TProxyService;
import org.json.JSONException;

public final class TProxyCallbacks implements ConfigUpdateCallback, NodeInfoCallback, StatusCallback {
    public final TProxyService service;

    public TProxyCallbacks(TProxyService service) {
        this.service = service;
    }

    @Override
    public void onConfigUpdated() {
        this.service.sendConfigUpdatedBroadcast();
    }

    @Override
    public void onNodeInfoUpdate(long nodeId, String nodeName, String nodeAddress, String nodeRegion, String nodeStatus, String nodeDetail) throws JSONException {
        // The long id is narrowed to int for the map key, so ids beyond the int range wrap;
        // 4294967301 becomes 5. The broadcast still uses the full long.
        int id = (int) nodeId;
        NodeInfoSnapshot snapshot = new NodeInfoSnapshot(nodeName, nodeAddress, nodeRegion, nodeStatus, nodeDetail);
        NodeInfoSnapshot previous = this.service.nodeInfos.get(id);
        // nodeInfoChanges rises only when an earlier snapshot exists and at least one field
        // differs. The first report for an id is stored without counting.
        if (previous != null) {
            if (!previous.nodeName.equals(snapshot.nodeName) || !previous.nodeAddress.equals(snapshot.nodeAddress) || !previous.nodeRegion.equals(snapshot.nodeRegion) || !previous.nodeStatus.equals(snapshot.nodeStatus) || !previous.nodeDetail.equals(snapshot.nodeDetail)) {
                this.service.nodeInfoChanges = this.service.nodeInfoChanges + 1;
            }
        }
        this.service.nodeInfos.put(id, snapshot);
        this.service.persistConnectedSnapshot();
        // The broadcast carries the raw arguments, which may be null, rather than the "" defaults
        // held in the snapshot.
        this.service.sendNodeInfoBroadcast(nodeId, nodeName, nodeAddress, nodeRegion, nodeStatus, nodeDetail);
    }

    @Override
    public void onStatusUpdate(String key, String value) {
        String value2;
        // The connecting and reconnecting messages both show the same connecting string, and
        // unknown keys pass through unchanged.
        if (key.equals("Connecting...")) {
            value2 = this.service.getString(R.string.connecting);
        } else if (key.equals("Connection lost, reconnecting...")) {
            value2 = this.service.getString(R.string.connecting);
        } else if (key.equals("All connections active")) {
            value2 = this.service.getString(R.string.all_connections_active);
        } else {
            value2 = key;
        }
        Intent intent = new Intent("org.dorvonor.gfvpn.VPN_STATUS_CHANGED");
        intent.putExtra("org.dorvonor.gfvpn.STATUS_MESSAGE", value2);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(this.service.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.service.sendBroadcast(intent);
        } else {
            this.service.sendBroadcast(intent);
        }
    }
}
