/*
 * Measures how long the user stays engaged and logs it as an auto "_e" event, with the elapsed ms
 * under "_et" plus current screen parameters. startTime marks the start of the current span and
 * lastEventTime the last reported point, both in elapsed realtime. Each successful record moves
 * startTime forward and re-arms the timer for engagementInterval; the timer is a DelayedTask whose
 * execute calls back into recordEngagement.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public final HostApp host;
    public final DelayedTask timer;
    public long startTime;
    public long lastEventTime;

    public EngagementTracker(HostApp host) {
        this.host = host;
        this.timer = new DelayedTask(this, (AppListAdapter2) host.app, 0);
        ((AppListAdapter2) host.app).clock.getClass();
        // Both marks start at the same value, so the first span and the first event measure from
        // construction.
        this.lastEventTime = this.startTime = SystemClock.elapsedRealtime();
    }

    public final boolean recordEngagement(boolean currentScreenName, boolean skipEvent, long resumedRefCount) {
        HostApp host = this.host;
        host.verifyWorkerThread();
        host.ensureActive();
        AppListAdapter2 o = (AppListAdapter2) host.app;
        // lastEngagement stores wall-clock time, unlike the spans, which use elapsed realtime.
        if (o.isActive()) {
            LongPreference lastEngagement = host.getPreferences().lastEngagement;
            o.clock.getClass();
            lastEngagement.set(System.currentTimeMillis());
        }
        long elapsed = resumedRefCount - startTime;
        // Spans under a second are dropped unless the first flag is set; for example, start 5000
        // and now 5600 gives 600, and the method returns false without moving startTime or the
        // timer.
        if (!currentScreenName && elapsed < 1000) {
            host.getLogger().verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", elapsed);
            return false;
        }
        // When an event is sent, the reported time becomes the time since the last event; for
        // example, last event 2000 and now 9000 reports 7000.
        if (!skipEvent) {
            elapsed = resumedRefCount - lastEventTime;
            lastEventTime = resumedRefCount;
        }
        host.getLogger().verbose.log("Recording user engagement, ms", elapsed);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        boolean notLimited = !o.settings.isLimited();
        CollectionUtils.addScreenParams(host.getScreenTracker().getCurrentScreen(notLimited), bundle, true);
        if (!skipEvent) {
            host.getEventLogger().logEvent("auto", "_e", bundle);
        }
        // The span restarts and the timer is re-armed whether or not the event was sent.
        startTime = resumedRefCount;
        Task task = this.timer;
        task.cancel();
        task.schedule((Long) SettingsHolder.engagementInterval.get(null));
        return true;
    }
}
