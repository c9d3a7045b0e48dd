package app.vpn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.List;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogOkListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                SocksPrefs prefs = fragment.prefs;
                if (prefs == null) {
                    L4.i.l("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                sharedPreferences.edit().putBoolean("KillSwitch", true).commit();
                List intents = IntentHelper.intents;
                Context context = fragment.M();
                if (!IntentHelper.tryStartActivity(context, new Intent("android.settings.VPN_SETTINGS"))
                        && !IntentHelper.tryStartActivity(context, IntentHelper.fallbackSettingsIntent(context))) {
                    Toast.makeText(fragment.M(), 2131886310, 1).show();
                }
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                List intents = IntentHelper.intents;
                Context context = fragment.M();
                Intent intent = IntentHelper.preferredSettingsIntent(context);
                boolean started = false;
                if (intent != null) {
                    started = IntentHelper.tryStartActivity(context, intent);
                }
                if (!started) {
                    Toast.makeText(fragment.M(), 2131886310, 1).show();
                }
                return;
            }
            default:
                ((K4.a_2) this.target).invoke();
                return;
        }
    }
}
