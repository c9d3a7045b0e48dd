package app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.LoginActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment owner;

    public ViewClickListener(SettingsFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SettingsFragment fragment = this.owner;
                Context context = fragment.M();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("flow_type", 2);
                fragment.Q(intent);
                return;
            }
            case 1: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    e6.B_2.t(androidx.lifecycle.Q_2.e(fragment.o()), null, null, new AccountStatusCoroutine(fragment, null), 3);
                }
                return;
            }
            case 2: {
                SettingsFragment fragment = this.owner;
                View topUpButton = fragment.topUpButton;
                if (topUpButton == null) {
                    L4.i.l("topUpButton");
                    throw null;
                }
                topUpButton.setEnabled(false);
                e6.B_2.t(androidx.lifecycle.Q_2.e(fragment.o()), null, null, new TopUpCoroutine(fragment, null), 3);
                return;
            }
            case 3: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.M();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 3);
                    fragment.Q(intent);
                }
                return;
            }
            case 4: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    e6.B_2.t(androidx.lifecycle.Q_2.e(fragment.o()), null, null, new AccountRequestCoroutine(fragment, null), 3);
                }
                return;
            }
            case 5: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.M();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 4);
                    fragment.Q(intent);
                }
                return;
            }
            case 6: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.M();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 5);
                    fragment.Q(intent);
                }
                return;
            }
            case 7:
                this.owner.sendFeedbackEmail();
                return;
            case 8: {
                SettingsFragment fragment = this.owner;
                Uri uri = Uri.parse("https://cc.example/test");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    fragment.Q(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.M(), 2131886240, 0).show();
                }
                return;
            }
            case 9: {
                SettingsFragment fragment = this.owner;
                Context context = fragment.M();
                fragment.Q(new Intent(context, AppListActivity.class));
                return;
            }
            default: {
                SettingsFragment fragment = this.owner;
                Context context = fragment.M();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("flow_type", 0);
                fragment.Q(intent);
                return;
            }
        }
    }
}
