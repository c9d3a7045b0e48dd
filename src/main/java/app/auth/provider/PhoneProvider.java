package app.auth.provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.UtilsKt;
import io.github.jan.supabase.exceptions.SupabaseEncodingException;
import io.github.jan.supabase.auth.user.UserInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonElementKt;
import io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider;
import kotlinx.serialization.MissingFieldException;

/**
 * Stateless singleton: every instance is equal to every other and shares one fixed hash.
 */
public final class PhoneProvider implements DefaultAuthProvider {
    public static final PhoneProvider INSTANCE = new PhoneProvider();

    @Override
    public final String getGrantType() {
        return "password";
    }

    @Override
    public final int hashCode() {
        return -179496287;
    }

    @Override
    public final Object signUp(SupabaseClient client, Function2 onSuccess, String redirectUrl, Function1 config, Continuation continuation) {
        // onSuccess must be a SessionCallback, or the cast throws ClassCastException.
        return DefaultAuthProvider.DefaultImpls.signUp(this, client, (Function2) onSuccess, redirectUrl, config, continuation);
    }

    @Override
    public final String toString() {
        return "Phone";
    }

    @Override
    public final JsonObject encodeCredentials(Function1 credentials) {
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Json json = UtilsKt.getSupabaseJson();
        // Defaults are an empty phone, an empty password and SMS; the credentials callback may
        // overwrite them before encoding.
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.phone = "";
        loginConfig.password = "";
        loginConfig.channel = io.github.jan.supabase.auth.providers.builtin.Phone.Channel.SMS;
        credentials.invoke(loginConfig);
        return JsonElementKt.getJsonObject(json.encodeToJsonElement(LoginConfig.Companion.serializer(), loginConfig));
    }

    @Override
    public final UserInfo decodeResult(JsonObject result) {
        try {
            try {
                Json json = UtilsKt.getSupabaseJson();
                json.getClass();
                return (UserInfo) json.decodeFromJsonElement(UserInfo.Companion.serializer(), result);
            } catch (MissingFieldException e) {
                // Decode failures become ResultDecodeException, which carries the raw input for
                // diagnosis.
                throw new SupabaseEncodingException("Couldn't decode sign up phone result. Input: " + result);
            }
        } catch (Throwable thrown) {
            // Everything else is rethrown as is, with no wrapping and no checked-exception
            // declaration.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PhoneProvider) && true;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
