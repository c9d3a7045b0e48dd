/*
 * Base type for serializable sign-up request configs, holding an optional text written with the
 * captcha-token serializer and an optional JSON payload. Its serializer comes from a lazy built by
 * ProviderFactory kind 0, and write$Self encodes these two shared fields.
 */
package app.auth.provider;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public abstract class SignUpRequest {
    public static final ProviderCompanion Companion = new ProviderCompanion();
    /**
     * PUBLICATION mode lets racing threads each run the factory, but every one of them then sees
     * the first value that was stored.
     */
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(0));
    public final JsonObject payload;
    public final String text;

    public SignUpRequest() {
        this.text = null;
        this.payload = null;
    }

    /**
     * presentFields is a bitmask of the decoded fields: bit 1 keeps text and bit 2 keeps payload;
     * for example, 3 keeps both and 2 keeps only payload, leaving text null.
     */
    public SignUpRequest(int presentFields, String text, JsonObject payload) {
        if ((presentFields & 1) == 0) {
            this.text = null;
        } else {
            this.text = text;
        }
        if ((presentFields & 2) == 0) {
            this.payload = null;
        } else {
            this.payload = payload;
        }
    }

    public static final void write$Self(SignUpRequest self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // A null field is skipped unless the encoder is set to write defaults, so null counts as
        // the default value.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.text != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, io.github.jan.supabase.auth.providers.builtin.CaptchaTokenSerializer.INSTANCE, self.text);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.payload != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, JsonObjectSerializer.INSTANCE, self.payload);
        }
    }
}
