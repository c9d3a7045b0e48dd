package app.auth.provider;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import app.serial.ArrayIterator;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import io.github.jan.supabase.auth.providers.builtin.Phone;

import java.util.NoSuchElementException;

public final class ChannelSerializer implements KSerializer {
    @Override
    public final SerialDescriptor getDescriptor() {
        return Phone.Channel.Companion.getDescriptor();
    }

    /**
     * Returns the first holder whose key matches; throws NoSuchElementException when none matches.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        EnumEntries valueList = Phone.Channel.getEntries();
        valueList.getClass();
        ArrayIterator iterator = new ArrayIterator(7, valueList);
        while (iterator.hasNext()) {
            Phone.Channel settingsHolder = (Phone.Channel) iterator.next();
            if (settingsHolder.getValue().equals(decoder.decodeString())) {
                return settingsHolder;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Only the key is written, so keys must stay distinct for the value to decode back to the
        // same holder.
        Phone.Channel value = (Phone.Channel) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeString(value.getValue());
    }

    public final KSerializer serializer() {
        return Phone.Channel.Companion;
    }
}
