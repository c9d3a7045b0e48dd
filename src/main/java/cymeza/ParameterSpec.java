/*
 * Java handle to a Go-side parameter description holding one required flag, read and written
 * through native accessors; equality, hashing and text form are all built from that flag.
 */
package cymeza;

import go.Seq;

// ParameterSpec describes a configuration parameter
public final class ParameterSpec implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go object identified by refnum instead of creating one.
     */
    public ParameterSpec(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public ParameterSpec() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // whether this parameter is required
    public final native boolean getRequired();

    public final native void setRequired(boolean v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ParameterSpec)) {
            return false;
        }
        ParameterSpec that = (ParameterSpec)o;
        if (this.getRequired() != that.getRequired())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode boxes the flag, giving 31 + 1231 = 1262 when required and 31 + 1237 =
        // 1268 when not.
        return java.util.Arrays.hashCode(new Object[] {getRequired()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ParameterSpec").append("{");
        b.append("Required:").append(getRequired()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
