/*
 * Returns the SignUpRequest serializer, which the shared lazy holder builds once on first use.
 */
package app.auth.provider;

import kotlinx.serialization.KSerializer;

public final class ProviderCompanion {
    public final KSerializer serializer() {
        return (KSerializer) SignUpRequest.serializerLazy.getValue();
    }
}
