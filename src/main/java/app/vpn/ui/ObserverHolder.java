/*
 * Holds an owner object, a kind number, an enabled flag, an optional change callback and a
 * copy-on-write list. The delegate constructor starts enabled with the caller's kind; the manager
 * constructor starts disabled with kind 2.
 */
package app.vpn.ui;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverHolder {

    public boolean enabled;
    public final CopyOnWriteArrayList cancellables;
    public Object owner;
    public int kind;
    public L4.h_2 changeCallback;

    public ObserverHolder(h.i delegate, int kind) {
        this(true);
        this.kind = kind;
        this.owner = delegate;
    }

    public ObserverHolder(e0.G_2 manager) {
        this(false);
        this.kind = 2;
        this.owner = manager;
    }

    public ObserverHolder(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList();
    }
}
