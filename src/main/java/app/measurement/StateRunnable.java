/*
 * Runnable acting on a ReferrerSession: mode 0 makes current refer to pending, and any other mode
 * sets pending to null.
 */
package app.measurement;

public final class StateRunnable implements Runnable {
    public final int mode;

    public final ReferrerSession owner;

    public StateRunnable(final ReferrerSession owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.owner.pending = null;
                return;
            }
            case 0: {
                final ReferrerSession owner = this.owner;
                // pending is left in place, so both fields share one object afterwards.
                owner.current = owner.pending;
                return;
            }
        }
    }
}
