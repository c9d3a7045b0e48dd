/*
 * Serializes a configuration object that holds one optional list of URLs, following the
 * kotlinx.serialization generated-serializer pattern. One descriptor, built once in the static
 * block, is shared by deserialize and serialize. Element 0 is handled by the first entry of the
 * model class's childSerializers table. Decoding loops over element indices until the decoder
 * reports the end, then passes a bitmask to the constructor that records whether the list was
 * present.
 */
package app.vpn.ui;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SupabaseDomainConfigSerializer implements GeneratedSerializer {
    public static final SupabaseDomainConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final SupabaseDomainConfigSerializer instance = new SupabaseDomainConfigSerializer();
        // Declares exactly one element. The serial name and element name define the encoded form,
        // so changing either changes what is read and written.
        final PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("org.dorvonor.gfvpn.SupabaseDomainConfig", instance, 1);
        // true marks the element optional, so input that lacks it still decodes.
        pluginDescriptor.addElement("supabase_urls", true);
        INSTANCE = instance;
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Reuses the model class's serializer table rather than building a table of its own.
        return new KSerializer[] { (KSerializer)SupabaseDomainConfig.childSerializers[0] };
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = SupabaseDomainConfigSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        final KSerializer[] serializers = SupabaseDomainConfig.childSerializers;
        int keepReading = 1;
        List list = null;
        int seen = 0;
        while (keepReading != 0) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 is a
            // field the descriptor does not declare.
            final int index = composite.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                // The previously decoded value is passed as previousValue, so a repeated key is
                // handed to the element serializer again together with it.
                list = (List)composite.decodeSerializableElement(descriptor, 0, serializers[0], list);
                // Bit 0 records that the list was present; for input {} the mask stays 0 and the
                // list stays null.
                seen = 1;
            }
            else {
                keepReading = 0;
            }
        }
        // endStructure has to follow the loop so the decoder can finish reading the object.
        composite.endStructure(descriptor);
        return new SupabaseDomainConfig(seen, list);
    }

    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        final SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig)o;
        Intrinsics.checkNotNullParameter(supabaseDomainConfig, "value");
        final List urls = supabaseDomainConfig.supabaseUrls;
        final SerialDescriptor descriptor = SupabaseDomainConfigSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        final KSerializer[] serializers = SupabaseDomainConfig.childSerializers;
        // The list is only written when it differs from the empty default or defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(urls, EmptyList.INSTANCE)) {
            composite.encodeSerializableElement(descriptor, 0, serializers[0], urls);
        }
        composite.endStructure(descriptor);
    }
}
