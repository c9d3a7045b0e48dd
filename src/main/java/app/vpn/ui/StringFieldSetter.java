/*
 * A callback whose j method takes an A3.l_2, checks that value is not null, assigns value to d and
 * extra to e, and returns v4.x_2.a.
 */
package app.vpn.ui;

public final class StringFieldSetter implements K4.b_2 {
    public final String extra;
    public final int kind;
    public final String value;

    /**
     * The arguments come in the order value, kind, extra.
     */
    public StringFieldSetter(String str, int i, String str2) {
        this.kind = i;
        this.value = str;
        this.extra = str2;
    }

    @Override
    public final Object j(Object obj) {
        A3.l_2 config = (A3.l_2) obj;
        switch (this.kind) {
            case 0: {
                String str = this.value;
                // A null value fails this check before either field is assigned, so the config is
                // never left half-updated.
                L4.i.e("<set-?>", str);
                config.d = str;
                config.e = this.extra;
                break;
            }
            default: {
                String str = this.value;
                L4.i.e("<set-?>", str);
                config.d = str;
                config.e = this.extra;
                break;
            }
        }
        return v4.x_2.a;
    }
}
