/*
 * Parcelable value describing a conditional user property: its name, origin and value, creation
 * time and active flag, plus a trigger event with timeout and events tied to time-to-live and
 * expiry. Instances are built field by field or copied from another, writeToParcel serializes them
 * as numbered fields, and CREATOR is the Parcelable.Creator used to rebuild them.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserProperty extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR;

    public String name;
    public String origin;
    public UserPropertyParcel value;
    public long creationTimestamp;
    public boolean active;
    public String triggerEventName;
    public final EventParcel triggerEvent;
    public long triggerTimeout;
    public EventParcel timeToLiveEvent;
    public final long timeToLive;
    public final EventParcel expiredEvent;

    /**
     * Shallow copy: the value and the three event parcels are shared with the source, not
     * duplicated, so mutating them affects both objects.
     */
    public ConditionalUserProperty(final ConditionalUserProperty conditionalUserProperty) {
        super();
        checks.Checks.notNull(conditionalUserProperty);
        this.name = conditionalUserProperty.name;
        this.origin = conditionalUserProperty.origin;
        this.value = conditionalUserProperty.value;
        this.creationTimestamp = conditionalUserProperty.creationTimestamp;
        this.active = conditionalUserProperty.active;
        this.triggerEventName = conditionalUserProperty.triggerEventName;
        this.triggerEvent = conditionalUserProperty.triggerEvent;
        this.triggerTimeout = conditionalUserProperty.triggerTimeout;
        this.timeToLiveEvent = conditionalUserProperty.timeToLiveEvent;
        this.timeToLive = conditionalUserProperty.timeToLive;
        this.expiredEvent = conditionalUserProperty.expiredEvent;
    }

    public ConditionalUserProperty(final String name, final String origin, final UserPropertyParcel value, final long creationTimestamp, final boolean active, final String triggerEventName, final EventParcel triggerEvent, final long triggerTimeout, final EventParcel timeToLiveEvent, final long timeToLive, final EventParcel expiredEvent) {
        super();
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timeToLiveEvent = timeToLiveEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // beginObject returns a position that finishObject needs to complete the object, so the
        // two calls must bracket every field write.
        final int n2 = parcels.ParcelWriter.beginObject(parcel, 20293);
        // Field ids 2 through 12 tag each value in declaration order, so changing an id or a size
        // changes the written layout.
        parcels.ParcelWriter.writeString(parcel, 2, this.name);
        parcels.ParcelWriter.writeString(parcel, 3, this.origin);
        parcels.ParcelWriter.writeParcelable(parcel, 4, this.value, n);
        final long creationTimestamp = this.creationTimestamp;
        // Primitives are written as a header with field id and byte size, 8 for a long, followed
        // by the raw value.
        parcels.ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(creationTimestamp);
        final boolean active = this.active;
        parcels.ParcelWriter.writeHeader(parcel, 6, 4);
        // The boolean goes out as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt((int) (active ? 1 : 0));
        parcels.ParcelWriter.writeString(parcel, 7, this.triggerEventName);
        // Nested parcelables receive the same flags n as the outer write.
        parcels.ParcelWriter.writeParcelable(parcel, 8, this.triggerEvent, n);
        final long triggerTimeout = this.triggerTimeout;
        parcels.ParcelWriter.writeHeader(parcel, 9, 8);
        parcel.writeLong(triggerTimeout);
        parcels.ParcelWriter.writeParcelable(parcel, 10, this.timeToLiveEvent, n);
        final long timeToLive = this.timeToLive;
        parcels.ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(timeToLive);
        parcels.ParcelWriter.writeParcelable(parcel, 12, this.expiredEvent, n);
        parcels.ParcelWriter.finishObject(parcel, n2);
    }

    static {
        CREATOR = new creators.ParcelableCreator(1);
    }
}
