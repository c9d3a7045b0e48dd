package supabase.postgrest;

/**
 * Holds the state of one suspended call on owner.
 */
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final io.github.jan.supabase.postgrest.PostgrestImpl owner;
    public Object result;
    public io.ktor.client.statement.HttpResponse continuation;

    public SuspendContinuation(io.github.jan.supabase.postgrest.PostgrestImpl owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering owner.e; the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return owner.parseErrorResponse(null, this);
    }
}
