/*
 * Wraps a one-argument function as a lifecycle Observer, so each emitted value is passed straight
 * to it. The classId switch has only a default branch, so every id behaves the same way. Equality
 * and hashing defer to the wrapped function, so two adapters around the same function compare
 * equal.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function1;

public final class ObserverAdapter
implements androidx.lifecycle.Observer {
    public final int classId;
    public final Function1 function;

    public ObserverAdapter(final Function1 function1Like, final int classId) {
        this.classId = classId;
        this.function = function1Like;
    }

    @Override
    public final void onChanged(final Object o) {
        final int classId = this.classId;
        final Function1 function1Like = this.function;
        switch (classId) {
            default: {
                function1Like.invoke(o);
            }
        }
    }

    /**
     * Exposes the wrapped function so that equals can compare it with another adapter's delegate.
     */
    public final Function1 getFunctionDelegate() {
        final int classId = this.classId;
        final Function1 function1Like = this.function;
        switch (classId) {
            default: {
                return function1Like;
            }
        }
    }

    @Override
    public final boolean equals(final Object o) {
        switch (this.classId) {
            default: {
                return o instanceof androidx.lifecycle.Observer && o instanceof ObserverAdapter
                        ? this.function.equals(((ObserverAdapter)o).getFunctionDelegate())
                        : false;
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.classId) {
            default: {
                return this.function.hashCode();
            }
        }
    }
}
