/*
 * Carries one check result as a Go-side object with twenty-two fields. These are identity and
 * address strings, raw strings, OK and Skipped flags, phase and error text, and long timing, size
 * and attempt values. Java stores none of these values; each getter and setter is a native call on
 * the object behind refnum. equals and hashCode read all twenty-two fields, including Timestamp
 * and DurationMs, so two records that differ only in those values compare unequal. toString writes
 * the fields in the same fixed order.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点检测记录
public final class NodeCheckRecord implements Seq.Proxy {
    static {
        // Runs once at class initialization, before any constructor or native accessor of this
        // class is used.
        Cymeza.touch();
    }
    
    /**
     * Reference number of the Go record; all twenty-two accessors act on the object it names.
     */
    private final int refnum;
    
    /**
     * Adopts a record that already exists on the Go side under this number; the only Java-side
     * step is the Seq registration.
     */
    public NodeCheckRecord(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code for a fresh Go record and registers its number with Seq. All fields hold
     * the Go side's initial values until a setter is called.
     */
    public NodeCheckRecord() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    private static native int __New();
    
    
    public final native String getTimestamp();
    /**
     * Timestamp is a plain String. No format is parsed or checked on the Java side, and equals
     * compares it as text.
     */
    public final native void setTimestamp(String v);
    
    public final native String getConfigVersion();
    public final native void setConfigVersion(String v);
    
    public final native String getNodeType();
    public final native void setNodeType(String v);
    
    public final native String getTransportProto();
    public final native void setTransportProto(String v);
    
    public final native String getBackendGroup();
    public final native void setBackendGroup(String v);
    
    public final native String getSNI();
    public final native void setSNI(String v);
    
    public final native String getHost();
    public final native void setHost(String v);
    
    public final native String getIP();
    public final native void setIP(String v);
    
    public final native String getPort();
    /**
     * Port is held as a String, so equals compares it as text: "443" and "0443" are different
     * values.
     */
    public final native void setPort(String v);
    
    public final native String getRawReserved();
    public final native void setRawReserved(String v);
    
    public final native String getRawFront();
    public final native void setRawFront(String v);
    
    public final native String getRawHost();
    public final native void setRawHost(String v);
    
    public final native String getRawIP();
    public final native void setRawIP(String v);
    
    public final native boolean getOK();
    /**
     * OK and Skipped are not tied together in this class; each setter writes only its own field on
     * the Go object.
     */
    public final native void setOK(boolean v);
    
    public final native boolean getSkipped();
    public final native void setSkipped(boolean v);
    
    public final native String getPhase();
    public final native void setPhase(String v);
    
    public final native long getLatencyMs();
    /**
     * The long is passed to Go unchanged with no range check in Java. The same applies to FetchMs,
     * WireBytes, Attempts and DurationMs.
     */
    public final native void setLatencyMs(long v);
    
    public final native long getFetchMs();
    public final native void setFetchMs(long v);
    
    public final native long getWireBytes();
    public final native void setWireBytes(long v);
    
    public final native long getAttempts();
    public final native void setAttempts(long v);
    
    public final native String getError();
    /**
     * null and an empty string stay distinct. equals treats them as different, and toString prints
     * null for the first and nothing for the second.
     */
    public final native void setError(String v);
    
    public final native long getDurationMs();
    public final native void setDurationMs(long v);
    
    /**
     * Raises the Go-side reference count through Seq before returning refnum, so the number handed
     * out is backed by its own reference.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * Runs twenty-two field comparisons in declaration order, each with two native calls, one per
     * object. The method returns as soon as a field differs, so records with different Timestamps
     * are rejected after the first pair.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeCheckRecord)) {
            return false;
        }
        NodeCheckRecord that = (NodeCheckRecord)o;
        
        { // Timestamp : String
            String thisTimestamp = getTimestamp();
            String thatTimestamp = that.getTimestamp();
            if (thisTimestamp == null) {
                if (thatTimestamp != null) {
                    return false;
                }
            } else if (!thisTimestamp.equals(thatTimestamp)) {
                return false;
            }
        }
        { // ConfigVersion : String
            String thisConfigVersion = getConfigVersion();
            String thatConfigVersion = that.getConfigVersion();
            if (thisConfigVersion == null) {
                if (thatConfigVersion != null) {
                    return false;
                }
            } else if (!thisConfigVersion.equals(thatConfigVersion)) {
                return false;
            }
        }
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
        { // TransportProto : String
            String thisTransportProto = getTransportProto();
            String thatTransportProto = that.getTransportProto();
            if (thisTransportProto == null) {
                if (thatTransportProto != null) {
                    return false;
                }
            } else if (!thisTransportProto.equals(thatTransportProto)) {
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
        { // SNI : String
            String thisSNI = getSNI();
            String thatSNI = that.getSNI();
            if (thisSNI == null) {
                if (thatSNI != null) {
                    return false;
                }
            } else if (!thisSNI.equals(thatSNI)) {
                return false;
            }
        }
        { // Host : String
            String thisHost = getHost();
            String thatHost = that.getHost();
            if (thisHost == null) {
                if (thatHost != null) {
                    return false;
                }
            } else if (!thisHost.equals(thatHost)) {
                return false;
            }
        }
        { // IP : String
            String thisIP = getIP();
            String thatIP = that.getIP();
            if (thisIP == null) {
                if (thatIP != null) {
                    return false;
                }
            } else if (!thisIP.equals(thatIP)) {
                return false;
            }
        }
        { // Port : String
            String thisPort = getPort();
            String thatPort = that.getPort();
            if (thisPort == null) {
                if (thatPort != null) {
                    return false;
                }
            } else if (!thisPort.equals(thatPort)) {
                return false;
            }
        }
        { // RawReserved : String
            String thisRawReserved = getRawReserved();
            String thatRawReserved = that.getRawReserved();
            if (thisRawReserved == null) {
                if (thatRawReserved != null) {
                    return false;
                }
            } else if (!thisRawReserved.equals(thatRawReserved)) {
                return false;
            }
        }
        { // RawFront : String
            String thisRawFront = getRawFront();
            String thatRawFront = that.getRawFront();
            if (thisRawFront == null) {
                if (thatRawFront != null) {
                    return false;
                }
            } else if (!thisRawFront.equals(thatRawFront)) {
                return false;
            }
        }
        { // RawHost : String
            String thisRawHost = getRawHost();
            String thatRawHost = that.getRawHost();
            if (thisRawHost == null) {
                if (thatRawHost != null) {
                    return false;
                }
            } else if (!thisRawHost.equals(thatRawHost)) {
                return false;
            }
        }
        { // RawIP : String
            String thisRawIP = getRawIP();
            String thatRawIP = that.getRawIP();
            if (thisRawIP == null) {
                if (thatRawIP != null) {
                    return false;
                }
            } else if (!thisRawIP.equals(thatRawIP)) {
                return false;
            }
        }
        { // OK : boolean
            boolean thisOK = getOK();
            boolean thatOK = that.getOK();
            if (thisOK != thatOK) {
                return false;
            }
        }
        { // Skipped : boolean
            boolean thisSkipped = getSkipped();
            boolean thatSkipped = that.getSkipped();
            if (thisSkipped != thatSkipped) {
                return false;
            }
        }
        { // Phase : String
            String thisPhase = getPhase();
            String thatPhase = that.getPhase();
            if (thisPhase == null) {
                if (thatPhase != null) {
                    return false;
                }
            } else if (!thisPhase.equals(thatPhase)) {
                return false;
            }
        }
        { // LatencyMs : long
            long thisLatencyMs = getLatencyMs();
            long thatLatencyMs = that.getLatencyMs();
            if (thisLatencyMs != thatLatencyMs) {
                return false;
            }
        }
        { // FetchMs : long
            long thisFetchMs = getFetchMs();
            long thatFetchMs = that.getFetchMs();
            if (thisFetchMs != thatFetchMs) {
                return false;
            }
        }
        { // WireBytes : long
            long thisWireBytes = getWireBytes();
            long thatWireBytes = that.getWireBytes();
            if (thisWireBytes != thatWireBytes) {
                return false;
            }
        }
        { // Attempts : long
            long thisAttempts = getAttempts();
            long thatAttempts = that.getAttempts();
            if (thisAttempts != thatAttempts) {
                return false;
            }
        }
        { // Error : String
            String thisError = getError();
            String thatError = that.getError();
            if (thisError == null) {
                if (thatError != null) {
                    return false;
                }
            } else if (!thisError.equals(thatError)) {
                return false;
            }
        }
        { // DurationMs : long
            long thisDurationMs = getDurationMs();
            long thatDurationMs = that.getDurationMs();
            if (thisDurationMs != thatDurationMs) {
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Folds all twenty-two values in equals order with result = 31 * result + element hash,
     * starting at 1. A null String counts as 0, a long v as (int)(v ^ (v >>> 32)), and a boolean
     * as 1231 or 1237. Because Timestamp is included, setting a new timestamp changes the record's
     * hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
                getTimestamp(),
                getConfigVersion(),
                getNodeType(),
                getTransportProto(),
                getBackendGroup(),
                getSNI(),
                getHost(),
                getIP(),
                getPort(),
                getRawReserved(),
                getRawFront(),
                getRawHost(),
                getRawIP(),
                getOK(),
                getSkipped(),
                getPhase(),
                getLatencyMs(),
                getFetchMs(),
                getWireBytes(),
                getAttempts(),
                getError(),
                getDurationMs()
        });
    }
    
    /**
     * Produces NodeCheckRecord{Timestamp:...,ConfigVersion:...,...,DurationMs:...,} with a comma
     * after every field, including the last. Strings are appended without quoting or escaping.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeCheckRecord{");
        b.append("Timestamp:").append(getTimestamp()).append(",");
        b.append("ConfigVersion:").append(getConfigVersion()).append(",");
        b.append("NodeType:").append(getNodeType()).append(",");
        b.append("TransportProto:").append(getTransportProto()).append(",");
        b.append("BackendGroup:").append(getBackendGroup()).append(",");
        b.append("SNI:").append(getSNI()).append(",");
        b.append("Host:").append(getHost()).append(",");
        b.append("IP:").append(getIP()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("RawReserved:").append(getRawReserved()).append(",");
        b.append("RawFront:").append(getRawFront()).append(",");
        b.append("RawHost:").append(getRawHost()).append(",");
        b.append("RawIP:").append(getRawIP()).append(",");
        b.append("OK:").append(getOK()).append(",");
        b.append("Skipped:").append(getSkipped()).append(",");
        b.append("Phase:").append(getPhase()).append(",");
        b.append("LatencyMs:").append(getLatencyMs()).append(",");
        b.append("FetchMs:").append(getFetchMs()).append(",");
        b.append("WireBytes:").append(getWireBytes()).append(",");
        b.append("Attempts:").append(getAttempts()).append(",");
        b.append("Error:").append(getError()).append(",");
        b.append("DurationMs:").append(getDurationMs()).append(",");
        b.append("}");
        return b.toString();
    }
}
