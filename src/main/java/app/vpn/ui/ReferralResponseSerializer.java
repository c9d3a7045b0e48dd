/*
 * Converts ReferralResponse to and from kotlinx.serialization encoders and decoders using a
 * two-element descriptor. Index 0 is the Boolean success and index 1 is the String message.
 * Decoding records the indexes that arrived in a bit mask and passes it to the ReferralResponse
 * constructor, which rejects input that lacks either field.
 */
package app.vpn.ui;

public final class ReferralResponseSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    public static final ReferralResponseSerializer INSTANCE = new ReferralResponseSerializer();
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        // Formats that record a type name use this serial name, which differs from this class's
        // package.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("org.dorvonor.gfvpn.ReferralResponse", INSTANCE, 2);
        // false marks each element as not optional, so both must be present when decoding.
        pluginGeneratedSerialDescriptor.addElement("success", false);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // Order matches the element indexes: the boolean serializer for index 0 and the string
        // serializer for index 1.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE, kotlinx.serialization.internal.StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean success = false;
        boolean decoding = true;
        String message = null;
        int seen = 0;
        while (decoding) {
            // Loops until the decoder returns -1 (done), so elements may arrive in any order.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                success = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                // Example: input with only success gives seen 1, while both fields give 1 | 2 = 3,
                // which the constructor accepts.
                seen |= 1;
            } else {
                if (index != 1) {
                    // Any index other than 0 or 1 aborts decoding.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                message = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                seen |= 2;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // message is still null here when absent, but the seen check in the constructor throws
        // before it is stored.
        return new ReferralResponse(seen, message, success);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
        ReferralResponse referralResponse = (ReferralResponse) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(referralResponse, "value");
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Both fields are always written, in index order.
        compositeEncoder.encodeBooleanElement(serialDescriptor, 0, referralResponse.success);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, referralResponse.message);
        compositeEncoder.endStructure(serialDescriptor);
    }
}
