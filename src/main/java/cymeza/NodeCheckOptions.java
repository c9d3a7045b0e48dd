/*
 * Keeps twelve option values in a Go-side object: four Strings (WorkDir, ConfigSource,
 * CountryCode, OutPath), five longs and three flags. Java reads and writes each value through a
 * native getter and setter pair on the object named by refnum. The no-argument constructor creates
 * the Go object and the int constructor adopts an existing one; both register the proxy with Seq.
 * equals and hashCode use the same twelve fields in the same order, so two objects with matching
 * values behave as the same key until one of them is changed.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点检测选项
public final class NodeCheckOptions implements Seq.Proxy {
    static {
        // Runs once when the class is first initialized, before any native accessor can be
        // reached.
        Cymeza.touch();
    }
    
    /**
     * Reference number of the Go options object; all getters and setters act on it.
     */
    private final int refnum;
    
    /**
     * Wraps an options object that already exists on the Go side; nothing is created, and only the
     * Seq registration happens.
     */
    public NodeCheckOptions(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Nothing is configured here. Each field keeps the value the Go side gives a new object until
     * a setter is called.
     */
    public NodeCheckOptions() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    private static native int __New();
    
    
    public final native String getWorkDir();
    public final native void setWorkDir(String v);
    
    public final native String getConfigSource();
    public final native void setConfigSource(String v);
    
    public final native String getCountryCode();
    public final native void setCountryCode(String v);
    
    public final native long getWorkers();
    /**
     * Values go straight to native code with no range check on the Java side, so zero or negative
     * counts reach Go unchanged. The same holds for every long setter in this class.
     */
    public final native void setWorkers(long v);
    
    public final native long getLimit();
    public final native void setLimit(long v);
    
    public final native boolean getShuffle();
    public final native void setShuffle(boolean v);
    
    public final native long getRetries();
    public final native void setRetries(long v);
    
    public final native long getTimeoutSeconds();
    public final native void setTimeoutSeconds(long v);
    
    public final native long getJitterMaxMs();
    public final native void setJitterMaxMs(long v);
    
    public final native String getOutPath();
    public final native void setOutPath(String v);
    
    public final native boolean getVerbose();
    public final native void setVerbose(boolean v);
    
    public final native boolean getListOnly();
    public final native void setListOnly(boolean v);
    
    /**
     * Increments the Go-side reference through Seq before handing out refnum, so the number stays
     * backed by a reference on the Go side.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return (refnum);
    }
    
    /**
     * Strings are compared null-safely, so a null WorkDir matches only another null, never an
     * empty string. Longs and booleans compare by value. The method returns at the first field
     * that differs, after two native calls for that field.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeCheckOptions)) {
            return false;
        }
        NodeCheckOptions that = (NodeCheckOptions)o;
        
        { // WorkDir : String
            String thisWorkDir = getWorkDir();
            String thatWorkDir = that.getWorkDir();
            if (thisWorkDir == null) {
                if (thatWorkDir != null) {
                    return false;
                }
            } else if (!thisWorkDir.equals(thatWorkDir)) {
                return false;
            }
        }
        { // ConfigSource : String
            String thisConfigSource = getConfigSource();
            String thatConfigSource = that.getConfigSource();
            if (thisConfigSource == null) {
                if (thatConfigSource != null) {
                    return false;
                }
            } else if (!thisConfigSource.equals(thatConfigSource)) {
                return false;
            }
        }
        { // CountryCode : String
            String thisCountryCode = getCountryCode();
            String thatCountryCode = that.getCountryCode();
            if (thisCountryCode == null) {
                if (thatCountryCode != null) {
                    return false;
                }
            } else if (!thisCountryCode.equals(thatCountryCode)) {
                return false;
            }
        }
        { // Workers : long
            long thisWorkers = getWorkers();
            long thatWorkers = that.getWorkers();
            if (thisWorkers != thatWorkers) {
                return false;
            }
        }
        { // Limit : long
            long thisLimit = getLimit();
            long thatLimit = that.getLimit();
            if (thisLimit != thatLimit) {
                return false;
            }
        }
        { // Shuffle : boolean
            boolean thisShuffle = getShuffle();
            boolean thatShuffle = that.getShuffle();
            if (thisShuffle != thatShuffle) {
                return false;
            }
        }
        { // Retries : long
            long thisRetries = getRetries();
            long thatRetries = that.getRetries();
            if (thisRetries != thatRetries) {
                return false;
            }
        }
        { // TimeoutSeconds : long
            long thisTimeoutSeconds = getTimeoutSeconds();
            long thatTimeoutSeconds = that.getTimeoutSeconds();
            if (thisTimeoutSeconds != thatTimeoutSeconds) {
                return false;
            }
        }
        { // JitterMaxMs : long
            long thisJitterMaxMs = getJitterMaxMs();
            long thatJitterMaxMs = that.getJitterMaxMs();
            if (thisJitterMaxMs != thatJitterMaxMs) {
                return false;
            }
        }
        { // OutPath : String
            String thisOutPath = getOutPath();
            String thatOutPath = that.getOutPath();
            if (thisOutPath == null) {
                if (thatOutPath != null) {
                    return false;
                }
            } else if (!thisOutPath.equals(thatOutPath)) {
                return false;
            }
        }
        { // Verbose : boolean
            boolean thisVerbose = getVerbose();
            boolean thatVerbose = that.getVerbose();
            if (thisVerbose != thatVerbose) {
                return false;
            }
        }
        { // ListOnly : boolean
            boolean thisListOnly = getListOnly();
            boolean thatListOnly = that.getListOnly();
            if (thisListOnly != thatListOnly) {
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Boxes each value before folding it into the hash. A null String adds 0, and true adds 1231
     * while false adds 1237 (Boolean.hashCode), so flipping Verbose alone changes the hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
                getWorkDir(),
                getConfigSource(),
                getCountryCode(),
                getWorkers(),
                getLimit(),
                getShuffle(),
                getRetries(),
                getTimeoutSeconds(),
                getJitterMaxMs(),
                getOutPath(),
                getVerbose(),
                getListOnly()
        });
    }
    
    /**
     * Prints the twelve fields in equals order, each followed by a comma. For example, Workers 8
     * and Shuffle true appear as Workers:8, and Shuffle:true,, and a null String prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeCheckOptions{");
        b.append("WorkDir:").append(getWorkDir()).append(",");
        b.append("ConfigSource:").append(getConfigSource()).append(",");
        b.append("CountryCode:").append(getCountryCode()).append(",");
        b.append("Workers:").append(getWorkers()).append(",");
        b.append("Limit:").append(getLimit()).append(",");
        b.append("Shuffle:").append(getShuffle()).append(",");
        b.append("Retries:").append(getRetries()).append(",");
        b.append("TimeoutSeconds:").append(getTimeoutSeconds()).append(",");
        b.append("JitterMaxMs:").append(getJitterMaxMs()).append(",");
        b.append("OutPath:").append(getOutPath()).append(",");
        b.append("Verbose:").append(getVerbose()).append(",");
        b.append("ListOnly:").append(getListOnly()).append(",");
        b.append("}");
        return b.toString();
    }
}
