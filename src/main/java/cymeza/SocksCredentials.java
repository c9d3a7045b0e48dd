/*
 * Java handle to a Go-side username and password pair; both strings live in Go and are fetched on
 * every getter call, including those made from equals, hashCode and toString.
 */
package cymeza;

import go.Seq;

public final class SocksCredentials implements Seq.Proxy {
    static {
        Cymeza.touch();
    }

    private final int refnum;

    /**
     * Wraps a Go object already known by refnum rather than allocating one; the no-argument
     * constructor below does the allocation.
     */
    public SocksCredentials(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public SocksCredentials() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getUsername();

    public final native void setUsername(String v);

    public final native String getPassword();

    public final native void setPassword(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SocksCredentials)) {
            return false;
        }
        SocksCredentials that = (SocksCredentials)o;
        // Null-aware comparison: a null username equals only a null username, the password is
        // checked the same way, and both must match.
        if (this.getUsername() == null) {
            if (that.getUsername() != null)
                return false;
        } else if (!this.getUsername().equals(that.getUsername()))
            return false;
        if (this.getPassword() == null) {
            if (that.getPassword() != null)
                return false;
        } else if (!this.getPassword().equals(that.getPassword()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getUsername(), getPassword()});
    }

    @Override
    public String toString() {
        // Prints both fields in the form SocksCredentials{Username:u,Password:p,} with the
        // password written out as stored.
        StringBuilder b = new StringBuilder();
        b.append("SocksCredentials").append("{");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
