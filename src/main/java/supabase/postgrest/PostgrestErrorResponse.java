/*
 * Value type holding a PostgREST error body, with a required message and an optional hint, details
 * and code. The serializer builds it through the mask constructor, while the no-argument
 * constructor supplies a fallback. Equality, hashing and text form all cover the four fields.
 */
package supabase.postgrest;

import C6.f0_2;

@y6.g_2
public final class PostgrestErrorResponse {
    public static final ErrorResponseCompanion Companion = new ErrorResponseCompanion();
    public final String code;
    public final String details;
    public final String hint;
    public final String message;

    /**
     * The mask records which fields were present in the input: bit 0 is message (required), bit 1
     * hint, bit 2 details and bit 3 code. Any optional field that is absent becomes null. For
     * example, mask 5 keeps message and details and sets hint and code to null. A mask without bit
     * 0 goes to f0_2.j with the descriptor, and the constructor does not complete normally.
     */
    public PostgrestErrorResponse(int i, String message, String hint, String details, String code) {
        if (1 != (i & 1)) {
            f0_2.j(i, 1, PostgrestErrorResponseSerializer.INSTANCE.a());
            throw null;
        }
        this.message = message;
        if ((i & 2) == 0) {
            this.hint = null;
        } else {
            this.hint = hint;
        }
        if ((i & 4) == 0) {
            this.details = null;
        } else {
            this.details = details;
        }
        if ((i & 8) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
    }

    /**
     * Fallback instance with the message "Unknown error" and every optional field null.
     */
    public PostgrestErrorResponse() {
        this.message = "Unknown error";
        this.hint = null;
        this.details = null;
        this.code = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PostgrestErrorResponse)) return false;
        PostgrestErrorResponse that = (PostgrestErrorResponse) other;
        if (!L4.i.a(this.message, that.message)) return false;
        if (!L4.i.a(this.hint, that.hint)) return false;
        if (!L4.i.a(this.details, that.details)) return false;
        if (!L4.i.a(this.code, that.code)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. The message is dereferenced without a guard,
        // so it must be non-null; only the three optional fields are null-guarded.
        int result = this.message.hashCode() * 31;
        String hint = this.hint;
        int step1 = (result + (hint == null ? 0 : hint.hashCode())) * 31;
        String details = this.details;
        int step2 = (step1 + (details == null ? 0 : details.hashCode())) * 31;
        String code = this.code;
        return step2 + (code != null ? code.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return m0.a_2.n(new StringBuilder("PostgrestErrorResponse(message=").append(this.message).append(", hint=").append(this.hint).append(", details=").append(this.details).append(", code="), this.code, ')');
    }
}
