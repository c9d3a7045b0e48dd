/*
 * Wraps a Go-side object with three fields: a long GroupID and the TransportTag and BackendGroup
 * strings. These are reached only through native getters and setters on the object behind refnum.
 * equals, hashCode and toString read the three values live on every call.
 */
package cymeza;

import go.Seq;

import java.util.Arrays;

// 节点分流组
public final class NodeDistributionGroup implements Seq.Proxy {
	static {
		// Runs once at class initialization, before any native accessor of this class can be
		// called.
		Cymeza.touch();
	}
	
	/**
	 * Reference number of the Go group object; all three accessor pairs act on it.
	 */
	private final int refnum;
	
	public NodeDistributionGroup(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	// 空构造函数（Go 端 __New 分配并返回引用号）
	public NodeDistributionGroup() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();
	
	// 分流组 ID long 类型
	public final native long getGroupID();
	public final native void setGroupID(long v);
	
	// 传输标识 String 类型
	public final native String getTransportTag();
	public final native void setTransportTag(String v);

	// 分流组别 String 类型
	public final native String getBackendGroup();
	public final native void setBackendGroup(String v);
	
	/**
	 * Adds a Go-side reference through Seq before returning refnum, so the handed-out number keeps
	 * its own reference.
	 */
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return (refnum);
	}
	
	/**
	 * Compares GroupID first as a plain long, then both strings null-safely. Two groups with the
	 * same ID but different tags are unequal.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof NodeDistributionGroup)) {
			return false;
		}
		NodeDistributionGroup that = (NodeDistributionGroup)o;
		
		{ // GroupID : long
			long thisGroupID = getGroupID();
			long thatGroupID = that.getGroupID();
			if (thisGroupID != thatGroupID) {
				return false;
			}
		}
		{ // TransportTag : String
			String thisTransportTag = getTransportTag();
			String thatTransportTag = that.getTransportTag();
			if (thisTransportTag == null) {
				if (thatTransportTag != null) {
					return false;
				}
			} else if (!thisTransportTag.equals(thatTransportTag)) {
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
		
		return true;
	}
	
	
	/**
	 * With GroupID 0 and both strings null the result is 31^3 = 29791, since Long 0 hashes to 0
	 * and each null adds 0.
	 */
	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {
			getGroupID(),
			getTransportTag(),
			getBackendGroup()
		});
	}
	
	/**
	 * With GroupID 2, TransportTag t and BackendGroup g this gives
	 * NodeDistributionGroup{GroupID:2,TransportTag:t,BackendGroup:g,}.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("NodeDistributionGroup{");
		b.append("GroupID:").append(getGroupID()).append(",");
		b.append("TransportTag:").append(getTransportTag()).append(",");
		b.append("BackendGroup:").append(getBackendGroup()).append(",");
		b.append("}");
		return b.toString();
	}
}
