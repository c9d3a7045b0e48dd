package app.vpn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.List;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DialogButtonListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) target;
                Intent intent = (Intent) payload;
                List intents = IntentHelper.intents;
                Context context = fragment.M();
                if (!IntentHelper.tryStartActivity(context, intent) && !IntentHelper.tryStartActivity(context, IntentHelper.fallbackSettingsIntent(context))) {
                    Toast.makeText(fragment.M(), 2131886310, 1).show();
                }
                return;
            }
            default: {
                SocksPrefs prefs = (SocksPrefs) target;
                K4.a_2 callback = (K4.a_2) payload;
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                sharedPreferences.edit().putBoolean("WhitelistFeaturesAcknowledged", true).commit();
                callback.invoke();
                return;
            }
        }
    }
}
