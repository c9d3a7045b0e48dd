package app.vpn.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.TProxyService;

public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    e6.B_2.t(androidx.lifecycle.Q_2.e(mainActivity), null, null, new PendingReferralCoroutine(mainActivity, null), 3);
                }
                return;
            }
            case 1:
                TProxyService.refreshState();
                return;
            case 2:
                throw null;
            default: {
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }
}
