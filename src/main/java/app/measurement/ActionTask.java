/*
 * Runnable that hands one ConditionalPropertyRequest to the Measurement of a
 * LoginActivityRunnable, with the operation chosen by the kind code fixed at construction. Every
 * branch first calls beginTask on that shared Measurement. Some kinds pass the request straight to
 * one handler: consent, settings, install or update. Kinds 3 to 5 first check that they are on the
 * worker thread and that measurement has started, and then do their own work. Kind 4 drains queued
 * batches within configured limits, either by a time cutoff across apps or for this request's app
 * id only.
 */
package app.measurement;

import common.Checks;

public final class ActionTask implements Runnable {
    public final int kind;
    /**
     * Set by the three-argument constructor; with the one-argument constructor the caller must
     * assign request and owner before run.
     */
    public ConditionalPropertyRequest request;
    public LoginActivityRunnable owner;

    /**
     * Leaves request and owner null, and every branch of run dereferences owner.measurement, so
     * both must be set before the task runs.
     */
    public ActionTask(int kind) {
        this.kind = kind;
    }

    public ActionTask(final LoginActivityRunnable loginActivityRunnable, final ConditionalPropertyRequest conditionalPropertyRequest, int n) {
        this.kind = n;
        this.request = conditionalPropertyRequest;
        this.owner = loginActivityRunnable;
    }

    @Override
    public final void run() {
        // Kinds 0 to 5 each pick a fixed operation; any other value falls to default, which treats
        // the request as an update.
        switch (this.kind) {
            case 0: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                measurement.applyConsent(request);
                return;
            }
            case 1: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                measurement.applySettings(request);
                return;
            }
            case 2: {
                owner.measurement.beginTask();
                owner.measurement.handleInstall(request);
                return;
            }
            case 3: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                ConditionalPropertyRequest conditionalPropertyRequest = request;
                // Thread and started checks come before the app id is read, and Checks.notEmpty
                // stops a null or empty appId before any app record is created.
                measurement.getScheduler().checkOnWorkerThread();
                measurement.verifyStarted();
                Checks.notEmpty(conditionalPropertyRequest.appId);
                measurement.getOrCreateApp(conditionalPropertyRequest);
                return;
            }
            case 4: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                ConditionalPropertyRequest conditionalPropertyRequest = request;
                measurement.getScheduler().checkOnWorkerThread();
                measurement.verifyStarted();
                Checks.notNull(conditionalPropertyRequest);
                String o = conditionalPropertyRequest.appId;
                Checks.notEmpty(o);
                // Nothing is drained unless batchOnUpdate is on; batchByTime then picks a
                // time-cutoff drain across apps or a drain limited to this app.
                if (measurement.getConfig().isFlagEnabled(null, SettingsHolder.batchOnUpdate)) {
                    if (measurement.getConfig().isFlagEnabled(null, SettingsHolder.batchByTime)) {
                        measurement.getClock().getClass();
                        long cutoff = System.currentTimeMillis();
                        int maxBatches = measurement.getConfig().getIntValue(null, SettingsHolder.maxBatches);
                        measurement.getConfig();
                        // The cutoff is the current time minus batchWindow; for example, 1,000,000
                        // ms with a 60,000 ms window gives 940,000, and the null app id means
                        // batches are not limited to this app.
                        cutoff -= (Long) SettingsHolder.batchWindow.get(null);
                        // Stops at the first processBatch that returns false, so at most
                        // maxBatches batches run, and a limit of zero or less runs none.
                        for (int i = 0; i < maxBatches; ++i) {
                            if (!measurement.processBatch(cutoff, null)) {
                                break;
                            }
                        }
                    } else {
                        measurement.getConfig();
                        long maxAppBatches = ((Integer) SettingsHolder.maxAppBatches.get(null)).intValue();
                        for (int j = 0; j < maxAppBatches; ++j) {
                            // A cutoff of 0 with this app id drains only this app's batches, up to
                            // maxAppBatches of them.
                            if (!measurement.processBatch(0L, o)) {
                                break;
                            }
                        }
                    }
                    // Rescheduling follows either drain loop, but only when its own flag is on.
                    if (measurement.getConfig().isFlagEnabled(null, SettingsHolder.rescheduleAfterBatch)) {
                        measurement.scheduleNext();
                    }
                }
                return;
            }
            case 5: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                ConditionalPropertyRequest conditionalPropertyRequest = request;
                measurement.getScheduler().checkOnWorkerThread();
                measurement.verifyStarted();
                Checks.notEmpty(conditionalPropertyRequest.appId);
                // Consent is applied before settings, the same two handlers that kinds 0 and 1
                // call separately.
                measurement.applyConsent(conditionalPropertyRequest);
                measurement.applySettings(conditionalPropertyRequest);
                return;
            }
            default: {
                owner.measurement.beginTask();
                owner.measurement.handleUpdate(request);
                return;
            }
        }
    }
}
