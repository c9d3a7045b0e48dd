/*
 * A Kotlin lambda whose behaviour depends on kind. Kind 0 fills an email sign-in config from a
 * bare name, and any other kind adds the stored value to a JSON object under "email". The argument
 * must be the type that kind expects, or the cast throws.
 */
package app.vpn.ui;

import java.util.Locale;

import io.github.jan.supabase.auth.providers.builtin.Email;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class EmailAccountAction implements Function1<Object, Unit> {
    public final int kind;
    public final String email;

    public EmailAccountAction(String email, int kind) {
        this.kind = kind;
        this.email = email;
    }

    @Override
    public final Unit invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Email.Config provider = (Email.Config) p0;
                Intrinsics.checkNotNullParameter(provider, "$this$signInWith");
                String lowerEmail = this.email.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerEmail, "toLowerCase(...)");
                String address = lowerEmail.concat("@accounts.local");
                Intrinsics.checkNotNullParameter(address, "<set-?>");
                provider.setEmail(address);
                String lowered = this.email.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
                provider.setPassword(lowered);
                break;
            default:
                JsonObjectBuilder builder = (JsonObjectBuilder) p0;
                Intrinsics.checkNotNullParameter(builder, "$this$verify");
                // The value is written as given, without the lower-casing or domain that kind 0
                // adds.
                JsonElementBuildersKt.put(builder, "email", this.email);
                break;
        }
        return Unit.INSTANCE;
    }
}
