/*
 * Parcelable holding a name, a timestamp and a priority, written as fields 1, 2 and 3 inside one
 * object header; CREATOR comes from ParcelCreatorFactory.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreatorFactory;
import parcel.BaseParcelable;
import writer.ParcelWriter;

public final class UserPropertyParcel extends BaseParcelable {
    public static final Parcelable.Creator<UserPropertyParcel> CREATOR;
    public final String name;
    public final long timestamp;
    public final int priority;

    /**
     * The constructor takes priority first, though writeToParcel writes it last, as field 3.
     */
    public UserPropertyParcel(final int priority, final String name, final long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
        this.priority = priority;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        final int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // Each header gives the byte size of the primitive written right after it, 8 for the long
        // and 4 for the int, so headers and writes must stay paired and in this order.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.priority);
        ParcelWriter.finishObject(parcel, headerPosition);
    }

    static {
        CREATOR = (Parcelable.Creator)new ParcelCreatorFactory(5);
    }
}
