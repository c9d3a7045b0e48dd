package app.vpn.ui;

import io.github.jan.supabase.auth.providers.builtin.Email;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringFieldSetter implements Function1<Email.Config, Unit> {
    public final String extra;
    public final int kind;
    public final String value;

    public StringFieldSetter(String str, int i, String str2) {
        this.kind = i;
        this.value = str;
        this.extra = str2;
    }

    @Override
    public final Unit invoke(Email.Config config) {
        switch (this.kind) {
            case 0: {
                String str = this.value;
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                config.setEmail(str);
                config.setPassword(this.extra);
                break;
            }
            default: {
                String str = this.value;
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                config.setEmail(str);
                config.setPassword(this.extra);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
