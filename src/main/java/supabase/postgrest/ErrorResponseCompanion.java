package supabase.postgrest;

public final class ErrorResponseCompanion {
    /**
     * Returns the shared serializer instance; no new one is created.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return PostgrestErrorResponseSerializer.INSTANCE;
    }
}
