/*
 * Orders AppEntry items for the app list by a mode fixed at construction; comparisons ignore case.
 */
package sorting;

import java.util.Comparator;

import app.vpn.ui.AppEntry;

/** Sorts the app list: 1 = selected apps first, then by label; 2 = label A-Z; 3 = label Z-A. */
public final class AppComparator implements Comparator<AppEntry> {
    public final int kind;

    public AppComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(AppEntry a, AppEntry b) {
        switch (this.kind) {
            case 1:
                // Mode 1 returns -1 when only a is selected, so selected entries come first; ties
                // fall through to the label comparison.
                if (a.selected != b.selected) {
                    return a.selected ? -1 : 1;
                }
                return a.label.compareToIgnoreCase(b.label);
            case 2:
                return a.label.compareToIgnoreCase(b.label);
            // Any kind other than 1 or 2, including 3, swaps the operands, which gives labels Z-A.
            default:
                return b.label.compareToIgnoreCase(a.label);
        }
    }
}
