/*
 * Encodes and decodes PostgrestErrorResponse against a four-element descriptor in the field order
 * message, hint, details, code. Decoding reads element indices until -1, collecting the values and
 * a presence mask that the response's mask constructor then validates. Encoding always writes
 * message, and writes each optional field when it is non-null or when output.z returns true.
 */
package supabase.postgrest;

import C6.G_2;
import C6.h0_2;
import C6.t0_2;

import E6.r_2;

public final class PostgrestErrorResponseSerializer implements G_2 {
    public static final PostgrestErrorResponseSerializer INSTANCE = new PostgrestErrorResponseSerializer();
    private static final A6.g_2 descriptor;

    static {
        // The boolean passed to b marks an element optional. Only message is marked false, which
        // matches the bit-0 check in the response's mask constructor.
        h0_2 pluginGeneratedSerialDescriptor = new h0_2("io.github.jan.supabase.postgrest.PostgrestErrorResponse", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.b("message", false);
        pluginGeneratedSerialDescriptor.b("hint", true);
        pluginGeneratedSerialDescriptor.b("details", true);
        pluginGeneratedSerialDescriptor.b("code", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final A6.g_2 a() {
        return descriptor;
    }

    @Override
    public final y6.a_2[] b() {
        // Child serializers are listed in element order. The three optional slots wrap the string
        // serializer with z6.a_2.a, matching the per-index reads in c.
        t0_2 stringSerializer = t0_2.a;
        return new y6.a_2[] { stringSerializer, z6.a_2.a(stringSerializer), z6.a_2.a(stringSerializer), z6.a_2.a(stringSerializer) };
    }

    @Override
    public final Object c(B6.c_2 input) {
        A6.g_2 serialDescriptor = descriptor;
        B6.a_2 output = input.a(serialDescriptor);
        boolean hasNext = true;
        int index = 0;
        String message = null;
        String hint = null;
        String details = null;
        String code = null;
        // Loops until j returns -1, and each index sets its own mask bit. For example, input
        // holding only message and code yields mask 1|8 = 9, leaving hint and details null. The
        // value read earlier is passed to l as the previous value.
        while (hasNext) {
            int i = output.j(serialDescriptor);
            if (i == -1) {
                hasNext = false;
            } else if (i == 0) {
                message = output.y(serialDescriptor, 0);
                index |= 1;
            } else if (i == 1) {
                hint = (String) output.l(serialDescriptor, 1, t0_2.a, hint);
                index |= 2;
            } else if (i == 2) {
                details = (String) output.l(serialDescriptor, 2, t0_2.a, details);
                index |= 4;
            } else if (i == 3) {
                code = (String) output.l(serialDescriptor, 3, t0_2.a, code);
                index |= 8;
            } else {
                // Any index other than -1 through 3 aborts decoding with r_2 carrying that index.
                throw new r_2(i);
            }
        }
        // Ends the structure before constructing, so the missing-message check runs only after all
        // input is consumed.
        output.b(serialDescriptor);
        return new PostgrestErrorResponse(index, message, hint, details, code);
    }

    @Override
    public final void d(B6.d_2 encoder, Object obj) {
        PostgrestErrorResponse value = (PostgrestErrorResponse) obj;
        L4.i.e("value", value);
        A6.g_2 serialDescriptor = descriptor;
        B6.b_2 output = encoder.a(serialDescriptor);
        String message = value.message;
        String code = value.code;
        String details = value.details;
        String hint = value.hint;
        output.v(serialDescriptor, 0, message);
        if (output.z(serialDescriptor) || hint != null) {
            output.p(serialDescriptor, 1, t0_2.a, hint);
        }
        if (output.z(serialDescriptor) || details != null) {
            output.p(serialDescriptor, 2, t0_2.a, details);
        }
        if (output.z(serialDescriptor) || code != null) {
            output.p(serialDescriptor, 3, t0_2.a, code);
        }
        output.b(serialDescriptor);
    }
}
