package supabase.postgrest;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.UnknownFieldException;

/**
 * Field indices follow the descriptor order: 0 message, 1 hint, 2 details, 3 code.
 */
public final class PostgrestErrorResponseSerializer implements GeneratedSerializer {
    public static final PostgrestErrorResponseSerializer INSTANCE = new PostgrestErrorResponseSerializer();
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.github.jan.supabase.postgrest.PostgrestErrorResponse", INSTANCE, 4);
        // Only message is required; the other three may be missing.
        pluginGeneratedSerialDescriptor.addElement("message", false);
        pluginGeneratedSerialDescriptor.addElement("hint", true);
        pluginGeneratedSerialDescriptor.addElement("details", true);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new kotlinx.serialization.KSerializer[] { stringSerializer, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer) };
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder input) {
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder output = input.beginStructure(serialDescriptor);
        boolean hasNext = true;
        int index = 0;
        String message = null;
        String hint = null;
        String details = null;
        String code = null;
        while (hasNext) {
            int i = output.decodeElementIndex(serialDescriptor);
            // -1 means no more fields.
            if (i == -1) {
                hasNext = false;
            } else if (i == 0) {
                message = output.decodeStringElement(serialDescriptor, 0);
                index |= 1;
            } else if (i == 1) {
                // The previous value is passed in so a repeated field replaces it.
                hint = (String) output.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, hint);
                index |= 2;
            } else if (i == 2) {
                details = (String) output.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, details);
                index |= 4;
            } else if (i == 3) {
                code = (String) output.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, code);
                index |= 8;
            } else {
                // Any index beyond 3 is rejected.
                throw new UnknownFieldException(i);
            }
        }
        output.endStructure(serialDescriptor);
        // The mask tells the constructor which optional fields actually arrived.
        return new PostgrestErrorResponse(index, message, hint, details, code);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        PostgrestErrorResponse value = (PostgrestErrorResponse) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        String message = value.message;
        String code = value.code;
        String details = value.details;
        String hint = value.hint;
        output.encodeStringElement(serialDescriptor, 0, message);
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || hint != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, hint);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || details != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, details);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || code != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, code);
        }
        output.endStructure(serialDescriptor);
    }
}
