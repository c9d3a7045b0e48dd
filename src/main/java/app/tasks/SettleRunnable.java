/*
 * Defers one of two int-carrying actions: kind 0 reports a font-retrieval failure with position as
 * its code, and any other kind settles a side sheet to position.
 */
package app.tasks;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The arguments are ordered target, position, kind.
     */
    public SettleRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ResourceHelper) target).onFontRetrievalFailed(position);
                return;
            default: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                View sheet = (View) behavior.viewRef.get();
                // If the sheet view has already been released, the settle is skipped.
                if (sheet != null) {
                    behavior.startSettling(sheet, position, false);
                }
                return;
            }
        }
    }
}
