package app.vpn.ui;

import android.text.Html;
import android.text.Spanned;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogProvider implements Function0 {
    public final int kind;
    public final SettingsFragment fragment;

    public DialogProvider(SettingsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 2131951948);
                builder.setTitle(2131886300);
                Spanned message = Html.fromHtml(fragment.getString(2131886298, "ExampleApp"), 63);
                builder.setMessage(message);
                builder.setPositiveButton(2131886299, new DialogOkListener(1, fragment));
                builder.setNegativeButton(2131886150, null);
                builder.show();
                return unit;
            }
            case 1: {
                List intents = AutoStartIntents.autoStartComponents;
                fragment.showConfirmDialog(2131886308, 2131886307, AutoStartIntents.batteryOptimizationIntent(fragment.requireContext()));
                return unit;
            }
            default: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 2131951948);
                builder.setTitle(2131886125);
                Spanned message = Html.fromHtml(fragment.getString(2131886124, "ExampleApp"), 63);
                builder.setMessage(message);
                builder.setPositiveButton(2131886467, new DialogOkListener(0, fragment));
                builder.setNegativeButton(2131886150, null);
                builder.show();
                return unit;
            }
        }
    }
}
