/*
 * Encodes and decodes MirrorDomainConfig as a structure with one optional element, mirror_domains,
 * a list of strings. deserialize reads element indexes until the decoder reports done, then passes
 * a seen mask to the config constructor so an absent list becomes empty. serialize leaves out an
 * empty list unless the format asks for defaults to be written.
 */
package app.vpn.ui;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MirrorDomainConfigSerializer implements GeneratedSerializer {
    public static final MirrorDomainConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        MirrorDomainConfigSerializer mirrorDomainConfigSerializer = new MirrorDomainConfigSerializer();
        INSTANCE = mirrorDomainConfigSerializer;
        // One element, flagged optional by true, so input without mirror_domains still decodes.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("org.dorvonor.gfvpn.MirrorDomainConfig", mirrorDomainConfigSerializer, 1);
        serialDescriptor.addElement("mirror_domains", true);
        descriptor = serialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Returns a new array on each call, holding the same string list serializer that
        // MirrorDomainConfig shares.
        return new KSerializer[]{MirrorDomainConfig.childSerializers[0]};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        KSerializer[] serializers = MirrorDomainConfig.childSerializers;
        List mirrorDomains = null;
        int reading = 1;
        int seen = 0;
        // The loop runs until DECODE_DONE. For example, {"mirror_domains":["x"]} yields index 0
        // once, sets seen to 1 and then ends. {} ends at once with seen 0, which gives an empty
        // list.
        while (reading != 0) {
            int index = compositeDecoder.decodeElementIndex(desc);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index == 0) {
                    mirrorDomains = (List) compositeDecoder.decodeSerializableElement(desc, 0, serializers[0], mirrorDomains);
                    seen = 1;
                } else {
                    // Any index other than 0 is rejected, because the descriptor has only one
                    // element.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
            } else {
                reading = 0;
            }
        }
        // The structure is closed only after every element has been read, and then the object is
        // built.
        compositeDecoder.endStructure(desc);
        return new MirrorDomainConfig(seen, mirrorDomains);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MirrorDomainConfig value = (MirrorDomainConfig) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        List mirrorDomains = value.mirrorDomains;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        KSerializer[] serializers = MirrorDomainConfig.childSerializers;
        // The list is skipped when it still holds the default empty value.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(mirrorDomains, EmptyList.INSTANCE)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 0, serializers[0], mirrorDomains);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }
}
