package app.auth.provider;

import app.json.JsonValue;
import app.json.ObjectSerializer;
import app.lang.LazyMode;
import app.runtime.RuntimeSupport;
import app.serialization.SerializableType;
import app.serialization.descriptors.TypeDescriptor;
import app.serialization.encoding.StructureEncoder;

@SerializableType
public abstract class SignUpRequest {
    public static final ProviderCompanion Companion = new ProviderCompanion();
    /**
     * Built lazily through ProviderFactory kind 0, which returns the sealed config serializer.
     */
    public static final Object serializerLazy = RuntimeSupport.lazy(LazyMode.PUBLICATION, new ProviderFactory(0));
    public final JsonValue payload;
    public final String text;

    public SignUpRequest() {
        this.text = null;
        this.payload = null;
    }

    /**
     * Bit 1 marks text present and bit 2 marks payload present; a cleared bit leaves that field
     * null. Example: 3 keeps both, 2 keeps only payload.
     */
    public SignUpRequest(int presentFields, String text, JsonValue payload) {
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

    public static final void write$Self(SignUpRequest self, StructureEncoder output, TypeDescriptor serialDesc) {
        // Null fields are left out unless the encoder asks for defaults; element indexes 0 and 1
        // must match the descriptor.
        if (output.shouldEncodeDefault(serialDesc) || self.text != null) {
            output.encodeNullableElement(serialDesc, 0, StringFieldSerializer.INSTANCE, self.text);
        }
        if (output.shouldEncodeDefault(serialDesc) || self.payload != null) {
            output.encodeNullableElement(serialDesc, 1, ObjectSerializer.INSTANCE, self.payload);
        }
    }
}
