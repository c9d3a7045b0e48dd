/*
 * Supplies the phone sign-up provider as one shared instance: buildSignUpRequest turns a
 * caller-filled LoginConfig into a JSON object, signUp hands the call on to RuntimeSupport, and
 * decodeSignUpResult maps the server's JSON back into a SignUpResult. Equality and the hash code
 * treat every PhoneProvider as the same value, so INSTANCE equals any other instance.
 */
package app.auth.provider;

import app.auth.AuthClient;
import app.auth.AuthJson;
import app.auth.errors.ResultDecodeException;
import app.auth.user.SignUpResult;
import app.coroutines.ContinuationFrame;
import app.functions.BiCallback;
import app.functions.Callback;
import app.internal.NullChecks;
import app.json.JsonCodec;
import app.json.JsonValue;
import app.json.JsonValues;
import app.runtime.RuntimeSupport;
import app.serialization.SerializationFailure;
import app.session.SessionCallback;

public final class PhoneProvider implements SignUpProvider {
    public static final PhoneProvider INSTANCE = new PhoneProvider();

    @Override
    public final String getProviderId() {
        return "password";
    }

    @Override
    public final int hashCode() {
        return -179496287;
    }

    @Override
    public final Object signUp(AuthClient client, BiCallback onSuccess, String redirectUrl, Callback config, ContinuationFrame continuation) {
        // The success callback is cast to SessionCallback at this call, so a callback of any other
        // type fails here with ClassCastException.
        return RuntimeSupport.signUp(this, client, (SessionCallback) onSuccess, redirectUrl, config, continuation);
    }

    @Override
    public final String toString() {
        return "Phone";
    }

    @Override
    public final JsonValue buildSignUpRequest(Callback credentials) {
        NullChecks.checkParameter("credentials", credentials);
        JsonCodec json = AuthJson.JSON;
        LoginConfig loginConfig = new LoginConfig();
        // Defaults are set before the caller's callback runs: phone and password start empty and
        // the channel starts as SMS, so any field the callback leaves alone is sent with that
        // value.
        loginConfig.phone = "";
        loginConfig.password = "";
        loginConfig.channel = OtpChannel.SMS;
        credentials.call(loginConfig);
        // Encoding goes through the shared AuthJson codec, and asObject narrows the encoded value
        // to a JSON object.
        return JsonValues.asObject(json.encodeToValue(LoginConfig.Companion.serializer(), loginConfig));
    }

    @Override
    public final SignUpResult decodeSignUpResult(JsonValue result) {
        try {
            try {
                JsonCodec json = AuthJson.JSON;
                json.getClass();
                return (SignUpResult) json.decodeFromValue(SignUpResult.Companion.serializer(), result);
            } catch (SerializationFailure e) {
                // Only serialization failures are wrapped, and the message carries the raw input
                // so the failing payload can be seen.
                throw new ResultDecodeException("Couldn't decode sign up phone result. Input: " + result, 0);
            }
        } catch (Throwable thrown) {
            // Every other throwable, including the ResultDecodeException built above, passes
            // through sneakyThrow and reaches the caller unchanged.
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
