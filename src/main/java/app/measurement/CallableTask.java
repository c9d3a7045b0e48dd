/*
 * Callable whose kind code picks one of four jobs: loading settings, loading an app record,
 * reading the app instance id under consent, or sending a billing request. The measurement kinds
 * begin a task on the shared Measurement and return what they load as the result of call. The
 * billing kind returns null and reports each outcome through the ResultCallback instead. Before
 * sending it can report disconnected or unsupported, on an exception disconnected or failed, and
 * otherwise the service answers through a BillingCallback. Payload and owner are cast per kind, so
 * a pair of the wrong types fails with ClassCastException.
 */
package app.measurement;

import android.os.Bundle;
import android.os.DeadObjectException;

import billing.BillingCallback;
import billing.BillingConnection;
import billing.BillingConstants;
import billing.BillingResult;
import billing.BillingUtils;
import callback.ResultCallback;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.BillingService;
import com.google.android.gms.internal.play_billing.BillingServiceProxy;
import com.google.android.gms.internal.play_billing.BroadcastAction;
import common.Checks;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * Fixes kind to 3, which reaches the default branch: the billing request, with the connection
     * as payload and the callback as owner.
     */
    public CallableTask(BillingConnection payload, ResultCallback callback) {
        kind = 3;
        this.payload = payload;
        this.owner = callback;
    }

    /**
     * Owner and payload must be the types the chosen kind casts them to in call, for example
     * LoginActivityRunnable and ConditionalPropertyRequest for kind 0.
     */
    public CallableTask(final Object owner, final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        final int kind = this.kind;
        // Stays null unless kind 2 finds consent granted.
        String s2 = null;
        switch (kind) {
            case 0: {
                final LoginActivityRunnable runnable = (LoginActivityRunnable) owner;
                runnable.measurement.beginTask();
                // The loaded settings for the request's app id are wrapped in a Result.
                return new Result(runnable.measurement.loadSettings(((ConditionalPropertyRequest)payload).appId));
            }
            case 1: {
                final Measurement measurement = ((LoginActivityRunnable) owner).measurement;
                measurement.beginTask();
                final Database database = measurement.database;
                // The database is checked as initialized before the record is loaded by the String
                // app id in payload.
                Measurement.requireInitialized(database);
                return database.loadAppRecord((String) payload);
            }
            case 2: {
                final Measurement measurement = (Measurement) owner;
                final ConditionalPropertyRequest conditionalPropertyRequest = (ConditionalPropertyRequest) payload;
                Checks.notNull(conditionalPropertyRequest.appId);
                // Both the stored consent for the app and the consent string in the request must
                // grant analytics storage. If either denies it, null is returned with a verbose
                // log line, and no app record is created.
                if (measurement.getConsent(conditionalPropertyRequest.appId).isGranted(ConsentType.ANALYTICS_STORAGE) && ConsentSettings.fromString(100, conditionalPropertyRequest.consent).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    s2 = measurement.getOrCreateApp(conditionalPropertyRequest).getAppInstanceId();
                } else {
                    measurement.getLogger().verbose.log("Analytics storage consent denied. Returning null app instance id");
                }
                return s2;
            }
            default: {
                BillingConnection billingClient = (BillingConnection) payload;
                ResultCallback resultCallback = (ResultCallback) this.owner;
                billingClient.getClass();
                try {
                    // Checks run in order: readiness, then configSupported, then a live service
                    // handle; the first that fails reports its result to the callback and nothing
                    // is sent.
                    if (!billingClient.isReady()) {
                        int state = BillingHelper.state;
                        BillingResult disconnectedResult = BillingConstants.DISCONNECTED;
                        billingClient.reportFailure(2, 13, disconnectedResult);
                        resultCallback.onResult(disconnectedResult);
                    } else if (!billingClient.configSupported) {
                        int state = BillingHelper.state;
                        BillingResult unsupportedResult = BillingConstants.NOT_SUPPORTED;
                        billingClient.reportFailure(32, 13, unsupportedResult);
                        resultCallback.onResult(unsupportedResult);
                    } else {
                        BillingService service;
                        // The service reference is read under the connection's lock into a local,
                        // so the null check and the send below use the same reference.
                        synchronized (billingClient.lock) {
                            service = billingClient.service;
                        }
                        if (service == null) {
                            BillingResult disconnectedResult = BillingConstants.DISCONNECTED;
                            int state = BillingHelper.state;
                            String details = BillingUtils.errorDetails(null);
                            try {
                                // A failure while logging is swallowed so the callback still
                                // receives the disconnected result.
                                billingClient.logEvent(BillingUtils.buildLogEvent(107, 13, disconnectedResult, details, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED));
                            } catch (Throwable throwable) {
                                int ignored = BillingHelper.state;
                            }
                            resultCallback.onResult(disconnectedResult);
                        } else {
                            // The request carries the package name and a bundle that
                            // putLibraryInfo fills with version, variant and service version; the
                            // answer arrives later through BillingCallback, not as this method's
                            // return value.
                            String packageName = billingClient.context.getPackageName();
                            String version = billingClient.version;
                            String variant = billingClient.variant;
                            long longValue = billingClient.serviceVersion;
                            int state = BillingHelper.state;
                            Bundle bundle = new Bundle();
                            BillingHelper.putLibraryInfo(longValue, bundle, version, variant);
                            BillingCallback billingCallback = new BillingCallback(resultCallback, billingClient.logger, billingClient.tracker);
                            ((BillingServiceProxy) service).sendRequest(packageName, bundle, billingCallback);
                        }
                    }
                } catch (DeadObjectException deadObjectException) {
                    // DeadObjectException signals that the remote service process has died and is
                    // reported as disconnected; any other exception below is reported as failed.
                    // Both paths log an event first, ignoring logging errors, then notify the
                    // callback.
                    BillingResult disconnectedResult = BillingConstants.DISCONNECTED;
                    int state = BillingHelper.state;
                    String details = BillingUtils.errorDetails(deadObjectException);
                    try {
                        billingClient.logEvent(BillingUtils.buildLogEvent(62, 13, disconnectedResult, details, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED));
                    } catch (Throwable throwable) {
                        int ignored = BillingHelper.state;
                    }
                    resultCallback.onResult(disconnectedResult);
                } catch (Exception error) {
                    BillingResult failedResult = BillingConstants.FAILED;
                    int state = BillingHelper.state;
                    String details = BillingUtils.errorDetails(error);
                    try {
                        billingClient.logEvent(BillingUtils.buildLogEvent(62, 13, failedResult, details, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED));
                    } catch (Throwable throwable) {
                        int ignored = BillingHelper.state;
                    }
                    resultCallback.onResult(failedResult);
                }
                // The billing kind always returns null; its results reach callers only through the
                // ResultCallback.
                return null;
            }
        }
    }
}
