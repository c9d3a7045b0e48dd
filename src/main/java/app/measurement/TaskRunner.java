/*
 * Runnable whose kind picks one of three jobs, using three untyped slots plus a timestamp. Kind 0
 * updates the Measurement's pending id and pending UserPropertyRecord on the worker thread. Kind 1
 * forwards all values to a Listener. Any other kind builds a screen_view bundle and logs a screen.
 * The slots are cast per kind, so their types must match what that kind expects.
 */
package app.measurement;

import android.os.Bundle;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;
    public final Object owner;

    public TaskRunner(final Object owner, final Object first, final Object second, final Object third, final long timestamp, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final String o = (String) second;
                final Measurement c = ((LoginActivityRunnable)owner).measurement;
                final String name = (String) first;
                // A null name means clear; for example, pending "a" with incoming "a" sets the
                // record to null, while pending "a" with incoming "b" changes nothing.
                if (name == null) {
                    c.getScheduler().checkOnWorkerThread();
                    final String t2 = c.pendingId;
                    // keep the stored record only while the same id is pending
                    if (t2 == null || t2.equals(o)) {
                        c.pendingId = o;
                        c.pendingRecord = null;
                    }
                } else {
                    // A non-null name always replaces both pending id and record, built from the
                    // third slot, the name and the timestamp, whatever id was pending before.
                    UserPropertyRecord result = new UserPropertyRecord((String)third, name, timestamp);
                    c.getScheduler().checkOnWorkerThread();
                    final String t2 = c.pendingId;
                    if (t2 != null) {
                        t2.equals(o);
                    }
                    c.pendingId = o;
                    c.pendingRecord = result;
                }
                return;
            }
            case 1: {
                Listener listener = (Listener)owner;
                String s = (String)first;
                String s2 = (String) second;
                Object o2 = third;
                // The listener receives the values in a different order: timestamp, third slot,
                // first, then second.
                listener.onPropertyChanged(timestamp, o2, s, s2);
                return;
            }
            default: {
                Bundle params = (Bundle) first;
                // screen_name and screen_class are removed from the caller's bundle in place
                // before the screen_view bundle is built.
                params.remove("screen_name");
                params.remove("screen_class");
                Bundle result = ((Screen)owner).getUtils().buildBundle("screen_view", params, null, false);
                ((Screen)owner).logScreen((UserPropertyRecord)second, (UserPropertyRecord)third, timestamp, true, result);
                return;
            }
        }
    }
}
