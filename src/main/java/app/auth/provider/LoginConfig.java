/*
 * Carries the phone number, password and delivery channel of a phone sign-in, on top of whatever
 * SignUpRequest stores. Companion hands out supabase-kt's Phone.Config serializer for it.
 */
package app.auth.provider;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.Serializable;

import io.github.jan.supabase.auth.providers.builtin.Phone;

@Serializable
public final class LoginConfig extends SignUpRequest {
    public static final ConfigCompanion Companion = new ConfigCompanion();
    public Phone.Channel channel;
    public String password;
    public String phone;

    public LoginConfig() {
    }

    /**
     * Passes presentFields, text and payload straight to SignUpRequest; phone, password and
     * channel stay null until assigned.
     */
    public LoginConfig(int presentFields, String text, JsonObject payload) {
        super(presentFields, text, payload);
    }

    /**
     * Compares phone, password and channel only; fields held by SignUpRequest are ignored, and
     * channel is compared by identity.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginConfig)) {
            return false;
        }
        LoginConfig loginConfig = (LoginConfig) other;
        if (Intrinsics.areEqual(this.phone, loginConfig.phone) && Intrinsics.areEqual(this.password, loginConfig.password) && this.channel == loginConfig.channel) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Computes 31 * (31 * phone + password) + channel from the same three fields equals
        // compares, so equal objects hash alike; all three must be non-null here.
        return this.channel.hashCode() + (this.phone.hashCode() * 31 + this.password.hashCode()) * 31;
    }

    public final String toString() {
        return "Config(phone=" + this.phone + ", password=" + this.password + ", channel=" + this.channel + ")";
    }
}
