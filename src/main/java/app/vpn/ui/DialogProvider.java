package app.vpn.ui;

import android.text.Html;
import android.text.Spanned;

import java.util.List;

public final class DialogProvider implements K4.a_2 {
    public final int kind;
    public final SettingsFragment fragment;

    public DialogProvider(SettingsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        v4.x_2 unit = v4.x_2.a;
        SettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                E6.A_2 builder = new E6.A_2(fragment.M(), 2131951948);
                builder.g(2131886300);
                Spanned message = Html.fromHtml(fragment.n(2131886298, "ExampleApp"), 63);
                ((h.b_2) builder.q).f = message;
                builder.f(2131886299, new DialogOkListener(1, fragment));
                builder.e(2131886150, null);
                builder.h();
                return unit;
            }
            case 1: {
                List intents = IntentHelper.intents;
                fragment.showConfirmDialog(2131886308, 2131886307, IntentHelper.confirmSettingsIntent(fragment.M()));
                return unit;
            }
            default: {
                E6.A_2 builder = new E6.A_2(fragment.M(), 2131951948);
                builder.g(2131886125);
                Spanned message = Html.fromHtml(fragment.n(2131886124, "ExampleApp"), 63);
                ((h.b_2) builder.q).f = message;
                builder.f(2131886467, new DialogOkListener(0, fragment));
                builder.e(2131886150, null);
                builder.h();
                return unit;
            }
        }
    }
}
