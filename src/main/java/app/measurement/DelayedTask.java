/*
 * Scheduled task whose execute picks by kind: kind 0 records user engagement through an
 * EngagementTracker, and any other kind starts an upload through an Uploader. The target is cast
 * per kind, so it must be an EngagementTracker for 0 and an Uploader otherwise.
 */
package app.measurement;

import android.os.SystemClock;

public final class DelayedTask extends Task {
    public final int kind;
    public final Object target;

    public DelayedTask(final Object target, final AppTaskHost host, int kind) {
        super((AppTaskHost)host);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                HostApp host = ((EngagementTracker)target).host;
                host.verifyWorkerThread();
                AppListAdapter2 o = (AppListAdapter2) host.app;
                o.clock.getClass();
                ((EngagementTracker)target).recordEngagement(false, false, SystemClock.elapsedRealtime());
                Metrics metrics = o.getMetrics();
                o.clock.getClass();
                metrics.recordEngagementTime(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                Uploader uploader = (Uploader)target;
                // Initialization is verified before logging and before the owner starts the
                // upload.
                uploader.verifyInitialized();
                uploader.getLogger().verbose.log("Starting upload from DelayedRunnable");
                uploader.owner.startUpload();
                return;
            }
        }
    }
}
