/*
 * Wraps a Go-side node record so Java code can read and write its seven fields. Every getter and
 * setter is a native call into the Go object named by refnum, so the Java object keeps no copy of
 * the data. A node is either adopted from an existing reference number or built by passing the six
 * constructor values to native code, and both paths register the proxy with Seq. equals, hashCode
 * and toString read the live values through the getters on each call, so their results follow any
 * later setter call.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点类型
public final class Node implements Seq.Proxy {
    static {
        // Runs once when the class is initialized, before any constructor or native accessor of
        // this class can be used.
        Cymeza.touch();
    }
    
    /**
     * Reference number of the wrapped Go node; every native accessor acts on the object it names,
     * and it never changes after construction.
     */
    private final int refnum;
    
    /**
     * Adopts a Go object that already exists, by its reference number, instead of creating one,
     * and registers this proxy with Seq for that number.
     */
    public Node(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Node(
            String NodeType,
            String BackendGroup,
            long NodePrio,
            long Latency,
            byte[] Config,
            String Hash) {
        // Native code builds the Go node from these six values and returns its reference number.
        // LocalResolver is not among them, so callers must set it with setLocalResolver afterwards
        // if they need it.
        this.refnum = __NewNode(
                //参数初始化
                NodeType,
                BackendGroup,
                NodePrio,
                Latency,
                Config,
                Hash);
        Seq.trackGoRef(refnum, this);
    }
    private static native int __NewNode(
                            String NodeType,
                            String BackendGroup,
                            long NodePrio,
                            long Latency,
                            byte[] Config,
                            String Hash);
    
    // 节点类型 String 类型
    public final native String getNodeType();
    public final native void setNodeType(String v);
    
    // 后端分组 String 类型
    public final native String getBackendGroup();
    public final native void setBackendGroup(String v);

    // 节点优先级 long 类型
    public final native long getNodePrio();
    public final native void setNodePrio(long v);

    // 节点配置 byte 数组类型
    public final native byte[] getConfig();
    public final native void setConfig(byte[] v);
    
    // 节点的hash值 String 类型
    public final native String getHash();
    public final native void setHash(String v);

    public final native long getLatency();
    public final native void setLatency(long v);

    public final native boolean getLocalResolver();
    public final native void setLocalResolver(boolean v);
    
    /**
     * Bumps the Go-side reference count through Seq before returning refnum, so the Go side holds
     * its own reference for the number handed out.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * Compares the seven fields in order and returns false at the first difference. For the
     * Strings and Config, two nulls count as equal, while null against any value counts as
     * unequal. Each comparison makes two native calls, one on each object.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Node)) {
            return false;
        }
        Node that = (Node)o;
        
        { // NodeType : String
            String thisNodeType = getNodeType();
            String thatNodeType = that.getNodeType();
            if (thisNodeType == null) {
                if (thatNodeType != null) {
                    return false;
                }
            } else if (!thisNodeType.equals(thatNodeType)) {
                return false;
            }
        }
        { // BackendGroup : String
            String thisBackendGroup = getBackendGroup();
            String thatBackendGroup = that.getBackendGroup();
            if (thisBackendGroup == null) {
                if (thatBackendGroup != null) {
                    return false;
                }
            } else if (!thisBackendGroup.equals(thatBackendGroup)) {
                return false;
            }
        }
        { // NodePrio : long
            long thisNodePrio = getNodePrio();
            long thatNodePrio = that.getNodePrio();
            if (thisNodePrio != thatNodePrio) {
                return false;
            }
        }
        { // Config : byte[]，按内容比较
            byte[] thisConfig = getConfig();
            byte[] thatConfig = that.getConfig();
            if (thisConfig == null) {
                if (thatConfig != null) {
                    return false;
                }
            } else if (!Arrays.equals(thisConfig, thatConfig)) {
                return false;
            }
        }
        { // Hash : String
            String thisHash = getHash();
            String thatHash = that.getHash();
            if (thisHash == null) {
                if (thatHash != null) {
                    return false;
                }
            } else if (!thisHash.equals(thatHash)) {
                return false;
            }
        }
        { // Latency : long
            long thisLatency = getLatency();
            long thatLatency = that.getLatency();
            if (thisLatency != thatLatency) {
                return false;
            }
        }
        { // LocalResolver : boolean
            boolean thisLocalResolver = getLocalResolver();
            boolean thatLocalResolver = that.getLocalResolver();
            if (thisLocalResolver != thatLocalResolver) {
                return false;
            }
        }
        
        return true;
    }
    
    
    @Override public int hashCode() {
        // This uses the same seven fields as equals. Config hashes by its bytes, which stays
        // consistent with its equality check. Any setter changes the hash, so do not mutate a node
        // while it is a key in a hash-based collection.
        return Arrays.hashCode(new Object[] {
                getNodeType(),
                getBackendGroup(),
                getNodePrio(),
                Arrays.hashCode(getConfig()),
                getHash(),
                getLatency(),
                getLocalResolver()
        });
    }
    
    /**
     * Lists the fields in equals order, each followed by a comma, including the last. For example,
     * NodeType a, BackendGroup g and NodePrio 1 start the output as
     * Node{NodeType:a,BackendGroup:g,NodePrio:1, and it ends with LocalResolver:false,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Node{");
        b.append("NodeType:").append(getNodeType()).append(",");
        b.append("BackendGroup:").append(getBackendGroup()).append(",");
        b.append("NodePrio:").append(getNodePrio()).append(",");
        b.append("Config:").append(getConfig()).append(",");
        b.append("Hash:").append(getHash()).append(",");
        b.append("Latency:").append(getLatency()).append(",");
        b.append("LocalResolver:").append(getLocalResolver()).append(",");
        b.append("}");
        return b.toString();
    }
}
