package app.vpn.ui;

/**
 * Serializer for ReferralResponse, which has two required fields: success at index 0 and message
 * at index 1.
 */
public final class ReferralResponseSerializer implements C6.G_2 {
    public static final ReferralResponseSerializer INSTANCE = new ReferralResponseSerializer();
    private static final A6.g_2 descriptor;

    static {
        C6.h0_2 pluginGeneratedSerialDescriptor = new C6.h0_2("org.dorvonor.gfvpn.ReferralResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.b("success", false);
        pluginGeneratedSerialDescriptor.b("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final A6.g_2 a() {
        return descriptor;
    }

    @Override
    public final y6.a_2[] b() {
        // Element serializers are listed in field index order.
        return new y6.a_2[]{C6.g_2.a, C6.t0_2.a};
    }

    @Override
    public final Object c(B6.c_2 decoder) {
        A6.g_2 serialDescriptor = descriptor;
        B6.a_2 compositeDecoder = decoder.a(serialDescriptor);
        boolean success = false;
        boolean decoding = true;
        String message = null;
        // Bit 0 records that success was read and bit 1 that message was read. ReferralResponse
        // rejects any mask other than 3.
        int seen = 0;
        while (decoding) {
            int index = compositeDecoder.j(serialDescriptor);
            // An index of -1 ends the loop. Any index other than 0 or 1 throws.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                success = compositeDecoder.w(serialDescriptor, 0);
                seen |= 1;
            } else {
                if (index != 1) {
                    throw new E6.r_2(index);
                }
                message = compositeDecoder.y(serialDescriptor, 1);
                seen |= 2;
            }
        }
        compositeDecoder.b(serialDescriptor);
        return new ReferralResponse(seen, message, success);
    }

    @Override
    public final void d(B6.d_2 encoder, Object value) {
        ReferralResponse referralResponse = (ReferralResponse) value;
        L4.i.e("value", referralResponse);
        A6.g_2 serialDescriptor = descriptor;
        B6.b_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.r(serialDescriptor, 0, referralResponse.success);
        compositeEncoder.v(serialDescriptor, 1, referralResponse.message);
        compositeEncoder.b(serialDescriptor);
    }
}
