/*
 * Runs one deferred action chosen by kind, as a Runnable that can be posted to a Handler.
 * ReferralStore posts kind 0 to the main looper after it saves a referral code. Kind 0 starts the
 * pending-referral coroutine on the main activity, and kind 1 asks the proxy service to refresh
 * its state.
 */
package app.vpn.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.TProxyService;

public final class DelayedTask implements Runnable {
    /**
     * Fixed at construction; it picks the branch that run takes.
     */
    public final int kind;

    public DelayedTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = MainActivity.instance;
                // MainActivity.instance is static and may be null when no activity exists; in that
                // case nothing is launched and nothing is retried.
                if (mainActivity != null) {
                    // The lifecycle scope belongs to the activity, so the coroutine is cancelled
                    // when that activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingReferralCoroutine(mainActivity));
                }
                return;
            }
            case 1:
                TProxyService.refreshState();
                return;
            case 2:
                throw null;
            default: {
                return;
            }
        }
    }
}
