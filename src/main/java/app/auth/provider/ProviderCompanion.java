package app.auth.provider;

import app.lang.LazyValue;
import app.serialization.ValueSerializer;

public final class ProviderCompanion {
    public final ValueSerializer serializer() {
        // The serializer is created by the lazy holder on first use and reused afterwards.
        return (ValueSerializer) ((LazyValue) SignUpRequest.serializerLazy).getValue();
    }
}
