/*
 * Configuration block for a one-time-password email sign-in. When invoked, it sets the email on
 * the builder, sets whether an unknown address may create a user, and attaches a data object
 * holding the language code. The builder is changed in place and Unit is returned.
 */
package app.vpn.ui;

import java.util.Map;

import io.github.jan.supabase.auth.providers.builtin.OTP;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class SettingsApplier implements Function1<OTP.Config, Unit> {

    public final String email;
    public final String languageCode;
    public final boolean createUser;

    public SettingsApplier(String email, String languageCode, boolean createUser) {
        this.email = email;
        this.createUser = createUser;
        this.languageCode = languageCode;
    }

    @Override
    public final Unit invoke(OTP.Config builder) {
        builder.setEmail(this.email);
        builder.setCreateUser(this.createUser);
        JsonElement language = JsonElementKt.JsonPrimitive(this.languageCode);
        // The data object has a single key, giving {"language_code":"de"} for the code "de".
        Map map = MapsKt.mapOf(new Pair("language_code", language));
        builder.setData(new JsonObject(map));
        return Unit.INSTANCE;
    }
}
