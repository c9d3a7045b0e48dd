/*
 * Parcelable event record holding a name, origin, parameters and a timestamp. The copying
 * constructor keeps everything from an existing parcel except the timestamp, which it replaces.
 * writeToParcel writes fields 2 to 5 in order inside one object header, with the timestamp as an
 * 8-byte long.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import common.Checks;
import creator.ParcelCreatorFactory;
import parcel.BaseParcelable;
import writer.ParcelWriter;

public final class EventParcel extends BaseParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR;
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(final EventParcel eventParcel, final long timestamp) {
        // A null source is rejected before its fields are read.
        Checks.notNull(eventParcel);
        this.name = eventParcel.name;
        // The same EventParams instance is shared with the source parcel, not copied.
        this.params = eventParcel.params;
        this.origin = eventParcel.origin;
        this.timestamp = timestamp;
    }

    public EventParcel(final String name, final EventParams params, final String origin, final long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        final String valueOf = String.valueOf(this.params);
        // The timestamp is left out of the text form.
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + valueOf;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeParcelable(parcel, 3, (Parcelable)this.params, n);
        ParcelWriter.writeString(parcel, 4, this.origin);
        // The header declares 8 bytes, the size of the long written next, so header and write must
        // stay paired.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishObject(parcel, headerPosition);
    }

    static {
        CREATOR = (Parcelable.Creator)new ParcelCreatorFactory(4);
    }
}
