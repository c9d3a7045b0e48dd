/*
 * An immutable record of one node's reported name, address, region, status and detail.
 */
package app.vpn.ui;

public final class NodeInfoSnapshot {
    public final String nodeAddress;
    public final String nodeDetail;
    public final String nodeName;
    public final String nodeRegion;
    public final String nodeStatus;

    /**
     * Each null argument is stored as "", so field-by-field equals comparisons never meet null.
     */
    public NodeInfoSnapshot(String nodeName, String nodeAddress, String nodeRegion, String nodeStatus, String nodeDetail) {
        this.nodeName = nodeName == null ? "" : nodeName;
        this.nodeAddress = nodeAddress == null ? "" : nodeAddress;
        this.nodeRegion = nodeRegion == null ? "" : nodeRegion;
        this.nodeStatus = nodeStatus == null ? "" : nodeStatus;
        this.nodeDetail = nodeDetail == null ? "" : nodeDetail;
    }
}
