package app.vpn.ui;

import kotlin.jvm.functions.Function1;

public final class ObserverAdapter
implements androidx.lifecycle.Observer {
    public final int $r8$classId;
    public final Function1 function;

    public ObserverAdapter(final Function1 function1Like, final int n) {
        this.$r8$classId = n;
        this.function = function1Like;
    }

    @Override
    public final void onChanged(final Object o) {
        final int n = this.$r8$classId;
        final Function1 function1Like = this.function;
        switch (n) {
            default: {
                function1Like.invoke(o);
            }
        }
    }

    public final Function1 getFunctionDelegate() {
        final int n = this.$r8$classId;
        final Function1 function1Like = this.function;
        switch (n) {
            default: {
                return function1Like;
            }
        }
    }

    @Override
    public final boolean equals(final Object o) {
        switch (this.$r8$classId) {
            default: {
                return o instanceof androidx.lifecycle.Observer && o instanceof ObserverAdapter
                        ? this.function.equals(((ObserverAdapter)o).getFunctionDelegate())
                        : false;
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.$r8$classId) {
            default: {
                return this.function.hashCode();
            }
        }
    }
}
