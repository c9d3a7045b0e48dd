/*
 * Holds one row of the app picker: the package's metadata, whether the user has it selected, and
 * its display label. Equality, hashing and the text form all cover the three fields, so flipping
 * selected changes both equality and hash.
 */
package app.vpn.ui;

import android.content.pm.PackageInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AppEntry {
    public final PackageInfo info;
    /**
     * This is the only mutable field, and it takes part in equals and hashCode.
     */
    public boolean selected;
    public final String label;

    public AppEntry(final PackageInfo info, final boolean selected, final String label) {
        Intrinsics.checkNotNullParameter(label, "label");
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
        return Intrinsics.areEqual(this.info, other.info)
            && this.selected == other.selected
            && Intrinsics.areEqual(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as ((info * 31) + selected) * 31 + label, the usual multiplier chain
        // of 31.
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
        return sb.append(this.label).append(')').toString();
    }
}
