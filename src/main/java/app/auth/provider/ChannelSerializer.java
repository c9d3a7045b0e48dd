/*
 * Maps SettingsHolder entries to and from their string key. serialize writes value.key, and
 * deserialize reads one string and scans SettingsHolder.values for an entry whose key is equal.
 * The round trip holds only while keys are unique, because the scan returns the first match.
 */
package app.auth.provider;

import app.encoding.Decoder;
import app.encoding.Encoder;
import app.enums.ValueList;
import app.internal.Intrinsics;
import app.serial.ArrayIterator;
import app.serial.SerialDescriptor;
import app.serialization.KSerializer;

import java.util.NoSuchElementException;

public final class ChannelSerializer implements KSerializer {
    @Override
    public final SerialDescriptor getDescriptor() {
        return SettingsHolder.descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        ValueList valueList = SettingsHolder.values;
        // getClass() throws on a null values list before any iteration starts.
        valueList.getClass();
        ArrayIterator iterator = new ArrayIterator(7, valueList);
        String key = decoder.decodeString();
        while (iterator.hasNext()) {
            SettingsHolder settingsHolder = (SettingsHolder) iterator.next();
            if (settingsHolder.key.equals(key)) {
                return settingsHolder;
            }
        }
        // Reached for any unknown key, including one that differs only in case, since equals is
        // case-sensitive; no default entry is returned.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SettingsHolder value = (SettingsHolder) obj;
        Intrinsics.checkNotNullParameter("value", value);
        encoder.encodeString(value.key);
    }

    public final KSerializer serializer() {
        return SettingsHolder.Companion;
    }
}
