package app.vpn.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsFragment owner;

    public PrefToggleListener(SettingsFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0: {
                L4.i.e("<unused var>", compoundButton);
                SettingsFragment fragment = this.owner;
                View appsButton = fragment.appsButton;
                if (appsButton == null) {
                    L4.i.l("appsButton");
                    throw null;
                }
                appsButton.setEnabled(!checked);
                View appsButtonRef = fragment.appsButton;
                if (appsButtonRef == null) {
                    L4.i.l("appsButton");
                    throw null;
                }
                appsButtonRef.setVisibility(checked ? 8 : 0);
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    L4.i.l("needRestart");
                    throw null;
                }
                needRestart.setVisibility(0);
                SocksPrefs prefs = fragment.prefs;
                if (prefs == null) {
                    L4.i.l("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Global", checked);
                editor.commit();
                return;
            }
            case 1: {
                L4.i.e("<unused var>", compoundButton);
                SettingsFragment fragment = this.owner;
                SocksPrefs prefs = fragment.prefs;
                if (prefs == null) {
                    L4.i.l("prefs");
                    throw null;
                }
                String str = checked ? "" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UseRemoteConfig", str);
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    L4.i.l("needRestart");
                    throw null;
                }
                needRestart.setVisibility(0);
                return;
            }
            case 2: {
                L4.i.e("<unused var>", compoundButton);
                SettingsFragment fragment = this.owner;
                SocksPrefs prefs = fragment.prefs;
                if (prefs == null) {
                    L4.i.l("prefs");
                    throw null;
                }
                String str = checked ? "" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UseCachedNodes", str);
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    L4.i.l("needRestart");
                    throw null;
                }
                needRestart.setVisibility(0);
                return;
            }
            default: {
                L4.i.e("<unused var>", compoundButton);
                SettingsFragment fragment = this.owner;
                SocksPrefs prefs = fragment.prefs;
                if (prefs == null) {
                    L4.i.l("prefs");
                    throw null;
                }
                String str = checked ? "true" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", 0);
                L4.i.d("getSharedPreferences(...)", sharedPreferences);
                prefs.preferences = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SplitTunnelEnabled", str);
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    L4.i.l("needRestart");
                    throw null;
                }
                needRestart.setVisibility(0);
                return;
            }
        }
    }
}
