/*
 * Packs a receiver, an int kind and one argument into a Runnable so that many unrelated deferred
 * actions can share one class. run() switches on kind, casts target and argument to the types that
 * branch expects, and performs one step. The steps include notifying work listeners, forwarding
 * future results or cancellation, publishing providers, scrolling a view, and opening or notifying
 * a captcha page. Any kind without its own case, including values not listed, falls to the default
 * branch, which finishes a scheduler job. The creator must pair each kind with matching object
 * types, because a mismatch only shows up as a ClassCastException when run() casts them.
 */
package app.tasks;

import work.ConstraintTrackingWorker;
import work.WorkProcessor;
import work.WorkerWrapper;

import app.vpn.ui.BillingManager;
import app.vpn.ui.ReferralStore;

import workutil.ForegroundRunnable;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.room.TransactionExecutor;
import androidx.work.ListenableWorker;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.futures.SettableFuture;

import components.DeferredProvider;
import components.LazyProviderSet;

import executors.PriorityThreadFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.dorvonor.gfvpn.CaptchaWebViewActivity;
import org.dorvonor.gfvpn.R;
import org.dorvonor.gfvpn.TProxyService;

/** Runs one of several small posted tasks, selected by kind. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); it is fixed at construction, and each value implies the runtime
     * types that target and argument must have.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Takes target first and kind second, which differs from the field order, so callers must keep
     * the int in the middle slot.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                return;
            case 1: {
                WorkProcessor processor = (WorkProcessor) target;
                WorkGenerationalId workId = (WorkGenerationalId) argument;
                // Listeners are notified while the processor's lock is held, and each one receives
                // the work id with false as the second argument.
                synchronized (processor.lock) {
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                        listener.onExecuted(workId, false);
                    }
                }
                return;
            }
            case 2: {
                WorkerWrapper wrapper = (WorkerWrapper) target;
                ListenableFuture future = (ListenableFuture) argument;
                // Only cancellation is propagated: if the wrapper's result was cancelled, the
                // given future is cancelled with interruption; otherwise it is left running.
                if (wrapper.resultFuture.isCancelled()) {
                    future.cancel(true);
                }
                return;
            }
            case 3: {
                DeferredProvider holder = (DeferredProvider) target;
                Provider value = (Provider) argument;
                // A second delivery is rejected before the lock is taken; the first delivery is
                // the one that replaces the EMPTY sentinel.
                if (holder.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // The stored handler is detached and the new delegate installed together under the
                // holder's monitor.
                synchronized (holder) {
                    handler = holder.handler;
                    holder.handler = null;
                    holder.delegate = value;
                }
                handler.getClass();
                return;
            }
            case 4: {
                LazyProviderSet holder = (LazyProviderSet) target;
                Provider value = (Provider) argument;
                synchronized (holder) {
                    // A null values list means the set has not been filled yet, so the provider is
                    // queued; once the list exists, the provider is resolved at once with get()
                    // and its value appended.
                    if (holder.values == null) {
                        holder.pendingProviders.add(value);
                    } else {
                        holder.values.add(value.get());
                    }
                }
                return;
            }
            case 6: {
                PriorityThreadFactory factory = (PriorityThreadFactory) target;
                Runnable task = (Runnable) argument;
                // Priority and StrictMode policy are applied to the calling thread, so they take
                // effect for the task that runs next on it; a null policy leaves the thread's
                // current policy in place.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                return;
            }
            case 7: {
                Callable<?> callable = (Callable<?>) target;
                Completer completer = (Completer) argument;
                // Either the callable's return value or its thrown exception completes the
                // adapter's future; Errors are not caught and escape run().
                try {
                    completer.set(callable.call());
                } catch (Exception error) {
                    completer.setException(error);
                }
                return;
            }
            case 8: {
                BillingManager manager = (BillingManager) target;
                Function1 callback = (Function1) argument;
                // When the client reports no connection the callback receives null and no query is
                // made.
                if (!manager.billingClient.isReady()) {
                    callback.invoke(null);
                } else {
                    manager.queryPurchasesAsync(callback);
                }
                return;
            }
            case 9: {
                View current = (View) target;
                ScrollView scroll = (ScrollView) argument;
                int scrollTo = 0;
                // Sums getTop() of the view and of each ancestor below the scroll view, which
                // gives the view's offset inside the scroll content. For example, a view at top 40
                // inside a layout at top 100 that sits directly in the scroll view scrolls to 140.
                // If the chain reaches a parent that is not a View first, the loop stops and the
                // partial sum is used.
                while (current != scroll) {
                    scrollTo += current.getTop();
                    ViewParent parent = current.getParent();
                    View parentView = parent instanceof View ? (View) parent : null;
                    current = parentView;
                    if (parentView == null) {
                        break;
                    }
                }
                scroll.smoothScrollTo(0, scrollTo);
                return;
            }
            case 10:
                // Both service kinds delegate to static helpers on the service, passing the
                // service explicitly.
                TProxyService.handleFuture((TProxyService) target, (Future) argument);
                return;
            case 11:
                TProxyService.handleMessage((TProxyService) target, (String) argument);
                return;
            case 12: {
                ReferralStore store = (ReferralStore) target;
                String captchaUrl = (String) argument;
                // The store's host is cast to the service to check foreground state, and its owner
                // serves as the context that launches the activity.
                TProxyService service = (TProxyService) store.host;
                // In the foreground the captcha activity opens directly. In the background a
                // notification is posted instead if a notifier exists; otherwise nothing happens.
                if (service.isAppInForeground()) {
                    Context context = (TProxyService) store.owner;
                    Intent intent = new Intent(context, CaptchaWebViewActivity.class);
                    intent.putExtra("org.dorvonor.gfvpn.extra.CAPTCHA_URL", captchaUrl);
                    // NEW_TASK is needed to start an activity from a non-activity context, and
                    // CLEAR_TOP with SINGLE_TOP reuses a captcha screen already on top rather than
                    // stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                } else if (service.captchaNotifier != null) {
                    Context appContext = service.captchaNotifier.context;
                    Intrinsics.checkNotNullParameter(captchaUrl, "url");
                    try {
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
                        // Without the notification permission nothing is posted and no error is
                        // raised.
                        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            Intent notificationIntent = new Intent(appContext, CaptchaWebViewActivity.class);
                            notificationIntent.putExtra("org.dorvonor.gfvpn.extra.CAPTCHA_URL", captchaUrl);
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending
                            // intent with the same request code, so tapping an older notification
                            // opens the newest URL; FLAG_IMMUTABLE stops other apps from altering
                            // the intent.
                            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 6, notificationIntent,
                                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "gfvpn_captcha_channel");
                            builder.setContentTitle(appContext.getString(R.string.notification_captcha_title));
                            builder.setContentText(appContext.getString(R.string.notification_captcha_text));
                            builder.setSmallIcon(R.drawable.ic_launcher_notification);
                            builder.setContentIntent(pendingIntent);
                            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                            builder.setCategory(NotificationCompat.CATEGORY_STATUS);
                            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                            builder.setAutoCancel(true);
                            builder.setOngoing(false);
                            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                            Notification notification = builder.build();
                            Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                            // Reusing the same notification id replaces any earlier captcha
                            // notification instead of adding a second one.
                            notificationManager.notify(6, notification);
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 13: {
                List listenersList = (List) target;
                ConstraintTracker tracker = (ConstraintTracker) argument;
                // These checks throw if the list or the tracker is null, before any listener is
                // called.
                Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // The tracker's state is read again for each listener, so a change during the loop can
                // reach later listeners.
                Iterator it = listenersList.iterator();
                while (it.hasNext()) {
                    ((ConstraintListener) it.next()).onConstraintChanged(tracker.getState());
                }
                return;
            }
            case 14: {
                ForegroundRunnable active = (ForegroundRunnable) target;
                SettableFuture queued = (SettableFuture) argument;
                // If the foreground runnable was already cancelled, the queued future is cancelled
                // too; otherwise it completes with whatever the worker's foreground-info future
                // produces.
                if (!active.future.isCancelled()) {
                    queued.setFuture(active.worker.getForegroundInfoAsync());
                } else {
                    queued.cancel(true);
                }
                return;
            }
            case 15: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                ListenableFuture future = (ListenableFuture) argument;
                synchronized (worker.lock) {
                    // Under the worker's lock, unmet constraints turn the outcome into a retry and
                    // the given future is not used; otherwise the worker's future mirrors the
                    // given one.
                    if (worker.areConstraintsUnmet) {
                        SettableFuture result = worker.future;
                        Intrinsics.checkNotNullExpressionValue(result, "future");
                        result.set(ListenableWorker.Result.retry());
                    } else {
                        worker.future.setFuture(future);
                    }
                }
                return;
            }
            case 18:
                ((CancellableContinuation) target).resumeUndispatched((HandlerContext) argument, Unit.INSTANCE);
                return;
            case 19: {
                TransactionExecutor executor = (TransactionExecutor) target;
                Runnable nextRunnable = (Runnable) argument;
                executor.getClass();
                // The finally block schedules the next queued task even when this one throws, so
                // one failing runnable does not stall the queue; the exception still propagates
                // after scheduling.
                try {
                    nextRunnable.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            }
            default: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false reports the job as done and asks the system not to reschedule it.
                service.jobFinished(params, false);
                return;
            }
        }
    }
}
