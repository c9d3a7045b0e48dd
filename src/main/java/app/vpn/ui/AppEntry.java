package app.vpn.ui;

import android.content.pm.PackageInfo;

public final class AppEntry {
    public final PackageInfo info;
    public boolean selected;
    public final String label;

    public AppEntry(final PackageInfo info, final boolean selected, final String label) {
        L4.i.e("label", label);
        this.info = info;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppEntry)) {
            return false;
        }
        final AppEntry other = (AppEntry)o;
        return L4.i.a(this.info, other.info)
            && this.selected == other.selected
            && L4.i.a(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        final int n = this.info.hashCode();
        final boolean n2 = this.selected;
        return this.label.hashCode() + (Boolean.hashCode(n2) + (n * 31)) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Package(info=");
        sb.append(this.info);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", label=");
        return m0.a_2.n(sb, this.label, ')');
    }
}
