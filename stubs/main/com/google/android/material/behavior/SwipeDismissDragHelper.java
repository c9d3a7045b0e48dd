package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for the read of SwipeDismissBehavior's package-private viewDragHelper (material 1.9.0)
 * that the optimiser let the merged settle runnable (DeferredTask kind 9) make: the behavior's
 * drag helper, null before the behavior has seen a touch.
 */
public final class SwipeDismissDragHelper {
    public static ViewDragHelper of(SwipeDismissBehavior behavior) {
        return behavior.viewDragHelper;
    }
}
