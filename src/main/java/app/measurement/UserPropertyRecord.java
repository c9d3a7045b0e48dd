/*
 * Plain record of a user property's name, origin and timestamp, with an optional trigger flag and
 * time to live; every instance starts inactive.
 */
package app.measurement;

public final class UserPropertyRecord {
    public final String name;

    public final String origin;

    public boolean active;

    public final long timestamp;

    public final boolean triggerEnabled;

    public final long timeToLive;

    public UserPropertyRecord(final String name, final String origin, final long timestamp) {
        // The three-argument form sets triggerEnabled false and timeToLive 0.
        this(name, origin, timestamp, false, 0L);
    }

    public UserPropertyRecord(final String name, final String origin, final long timestamp, final boolean triggerEnabled, final long timeToLive) {
        super();
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.active = false;
        this.triggerEnabled = triggerEnabled;
        this.timeToLive = timeToLive;
    }
}
