package app.auth.provider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.json.JsonObject;
import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.providers.builtin.OTP;

public final class SessionContinuation extends ContinuationImpl {
    public SupabaseClient client;
    public String text;
    public SettingsBuilder builder;
    public JsonObject settings;
    public Ref.ObjectRef reference;
    public String otherText;
    public Object result;
    public int flags;
    public final OTP owner;

    public SessionContinuation(OTP supabase, ContinuationImpl continuation) {
        super(continuation);
        this.owner = supabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so signIn reads its saved fields rather than
        // the null arguments passed here.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.login(null, null, null, null, this);
    }
}
