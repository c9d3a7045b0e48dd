/*
 * Counts down to a balance reload. When it finishes, it clears the shared timer in BalanceManager,
 * marks a load as in progress and runs the pending job once.
 */
package app.vpn.ui;

import android.os.CountDownTimer;

public final class VpnCountdownTimer extends CountDownTimer {
    public VpnCountdownTimer(long j, long j2) {
        super(j, j2);
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        BalanceManager.expiryTimer = null;
        BalanceManager.loadInProgress = true;
        kotlin.jvm.functions.Function0 callback = BalanceManager.pendingJob;
        if (callback != null) {
            callback.invoke();
        }
        // The job is cleared after the call, so a later finish does not run the same job again.
        BalanceManager.pendingJob = null;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        long j2 = j / 60000;
        long j3 = (j % 60000) / 1000;
    }
}
