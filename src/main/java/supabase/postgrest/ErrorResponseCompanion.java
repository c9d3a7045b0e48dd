/*
 * Companion accessor that returns the shared error-response serializer singleton.
 */
package supabase.postgrest;

public final class ErrorResponseCompanion {
    public final y6.a_2 serializer() {
        return PostgrestErrorResponseSerializer.INSTANCE;
    }
}
