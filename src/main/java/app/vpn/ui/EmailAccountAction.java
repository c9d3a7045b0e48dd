package app.vpn.ui;

import java.util.Locale;

public final class EmailAccountAction implements K4.b_2 {
    public final int kind;
    public final String email;

    public EmailAccountAction(String email, int kind) {
        this.kind = kind;
        this.email = email;
    }

    @Override
    public final Object j(Object p0) {
        switch (this.kind) {
            case 0:
                A3.l_2 provider = (A3.l_2) p0;
                L4.i.e("$this$signInWith", provider);
                String lowerEmail = this.email.toLowerCase(Locale.ROOT);
                L4.i.d("toLowerCase(...)", lowerEmail);
                String address = lowerEmail.concat("@accounts.local");
                L4.i.e("<set-?>", address);
                provider.d = address;
                String lowered = this.email.toLowerCase(Locale.ROOT);
                L4.i.d("toLowerCase(...)", lowered);
                provider.e = lowered;
                break;
            default:
                D6.B_2 builder = (D6.B_2) p0;
                L4.i.e("$this$verify", builder);
                // Any kind other than 0 passes the email unchanged, without lowercasing.
                L6.a_2.L(builder, "email", this.email);
                break;
        }
        return v4.x_2.a;
    }
}
