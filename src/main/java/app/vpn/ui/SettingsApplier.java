package app.vpn.ui;

import java.util.Map;

public final class SettingsApplier implements K4.b_2 {

    public final String email;
    public final String languageCode;
    public final boolean createUser;

    public SettingsApplier(String email, String languageCode, boolean createUser) {
        this.email = email;
        this.createUser = createUser;
        this.languageCode = languageCode;
    }

    @Override
    public final Object j(Object obj) {
        A3.s_2 builder = (A3.s_2) obj;
        builder.a = this.email;
        builder.c = this.createUser;
        D6.F_2 language = D6.o_2.b(this.languageCode);
        Map map = w4.w_2.e0(new v4.i("language_code", language));
        builder.b = new D6.A_2(map);
        return v4.x_2.a;
    }
}
