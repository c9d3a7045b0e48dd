/*
 * Handles clicks on the settings screen buttons, selected by kind. Five branches open
 * LoginActivity with a flow_type extra: kind 0 passes 2, kind 3 passes 3, kind 5 passes 4, kind 6
 * passes 5, and the default passes 0. Kinds 1, 2 and 4 launch SettingsTaskCoroutine tasks 0, 1 and
 * 2 on the view lifecycle scope. The rest send feedback, open a web link or open the app list.
 * Kinds 1, 3, 4, 5 and 6 act only when ensureAccountOnline returns true.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.LoginActivity;
import org.dorvonor.gfvpn.R;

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
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, LoginActivity.class);
                // flow_type 2 is passed without an ensureAccountOnline check, unlike kinds 3, 5
                // and 6.
                intent.putExtra("flow_type", 2);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                SettingsFragment fragment = this.owner;
                // When this returns false, the click does nothing in this handler.
                if (fragment.ensureAccountOnline()) {
                    // The scope belongs to the view lifecycle owner, so the task is cancelled when
                    // the fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsTaskCoroutine(fragment, 0, null));
                }
                return;
            }
            case 2: {
                SettingsFragment fragment = this.owner;
                View topUpButton = fragment.topUpButton;
                if (topUpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topUpButton");
                    throw null;
                }
                // Disabled before the launch so repeated taps cannot start a second task; this
                // handler never enables it again.
                topUpButton.setEnabled(false);
                // This branch has no online check; it launches task 1 straight away.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsTaskCoroutine(fragment, 1, null));
                return;
            }
            case 3: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 3);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 4: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsTaskCoroutine(fragment, 2, null));
                }
                return;
            }
            case 5: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 4);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 6: {
                SettingsFragment fragment = this.owner;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 5);
                    fragment.startActivity(intent);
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
                    // startActivity throws ActivityNotFoundException when no app can view the
                    // link; any exception here becomes a short toast.
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireContext(), R.string.open_link_failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 9: {
                SettingsFragment fragment = this.owner;
                Context context = fragment.requireContext();
                // Opens the app list with no extras and no online check.
                fragment.startActivity(new Intent(context, AppListActivity.class));
                return;
            }
            default: {
                SettingsFragment fragment = this.owner;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, LoginActivity.class);
                // Any kind other than 0 to 9 also ends up here, with flow_type 0.
                intent.putExtra("flow_type", 0);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
