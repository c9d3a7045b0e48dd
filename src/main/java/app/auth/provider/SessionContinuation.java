/*
 * Coroutine frame for Supabase.signIn. Its fields hold values kept across a suspension, and
 * resuming re-enters signIn with this object.
 */
package app.auth.provider;

import app.coroutines.ContinuationImpl;
import app.internal.Reference;
import app.json.LanguageSettings;
import app.supabase.Client;

public final class SessionContinuation extends ContinuationImpl {
    public Client client;
    public String text;
    public SettingsBuilder builder;
    public LanguageSettings settings;
    public Reference reference;
    public String otherText;
    public Object result;
    public int flags;
    public final Supabase owner;

    public SessionContinuation(Supabase supabase, ContinuationImpl continuation) {
        super(continuation);
        this.owner = supabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resumed value and sets the sign bit of flags, then re-enters signIn with
        // null arguments and this frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.signIn(null, null, null, null, this);
    }
}
