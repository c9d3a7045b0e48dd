/*
 * Parcelable wrapper around a Bundle of event parameters, with typed reads for value and currency,
 * key iteration and parceling. writeToParcel writes a copy of the bundle as field 2 inside one
 * object header; CREATOR comes from ParcelCreatorFactory.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreatorFactory;
import parcel.BaseParcelable;
import writer.ParcelWriter;

import java.util.Iterator;

public final class EventParams extends BaseParcelable implements Iterable<String> {
    public static final Parcelable.Creator<EventParams> CREATOR;
    public final Bundle params;

    public EventParams(final Bundle params) {
        this.params = params;
    }

    public final Double getValue() {
        // Bundle.getDouble gives 0.0 for a missing or non-double key, so this never yields null.
        return this.params.getDouble("value");
    }

    public final Bundle getParamsCopy() {
        return new Bundle(this.params);
    }

    public final String getCurrency() {
        return this.params.getString("currency");
    }

    @Override
    public final Iterator<String> iterator() {
        // Keys come through a kind 0 StringIterator, whose remove throws, so iteration cannot
        // delete parameters.
        StringIterator keyIterator = new StringIterator(0);
        keyIterator.delegate = params.keySet().iterator();
        return keyIterator;
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // The bundle is written through getParamsCopy, not params itself.
        ParcelWriter.writeBundle(parcel, 2, this.getParamsCopy());
        ParcelWriter.finishObject(parcel, headerPosition);
    }

    static {
        CREATOR = (Parcelable.Creator)new ParcelCreatorFactory(3);
    }
}
