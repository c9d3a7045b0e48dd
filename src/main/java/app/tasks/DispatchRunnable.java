package app.tasks;

import notify.NotificationCompatBuilder;
import notify.NotificationManagerCompat;

import work.ExecutionListener;
import work.WorkProcessor;
import work.WorkToken;
import work.WorkerWrapper;

import compat.ContextCompat;

import app.vpn.ui.BillingManager;
import app.vpn.ui.ProxyCallbackHandler;
import app.vpn.ui.WrappedCallback;

import workmodel.ActivityMainBinding;
import workmodel.WorkId;

import workutil.ForegroundRunnable;
import workutil.SerialTask;

import futures.CancelledState;
import futures.SettableResult;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import deferred.ProviderHandler;

import concurrent.ObservableFuture;

import components.DeferredProvider;
import components.LazyProviderSet;

import worktimer.WorkTimeLimiter;

import executors.DelegatingFuture;
import executors.PriorityThreadFactory;

import checks.Intrinsics;

import constraints.StateListener;

import trackers.StateTracker;

import inject.ValueProvider;

import purchases.BillingConnection;

import messaging.ServerInfo;
import messaging.TokenFetcher;

import coroutines.CancellableContinuation;

import dispatchers.HandlerDispatcher;

import workresult.RetryResult;

import resolvable.ResolvableFuture;

import completer.Completer;

import tasks.TaskResultSource;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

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
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Arguments arrive as target, kind, argument, unlike the field order; the kind fixes which
     * casts run() applies.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each kind expects a particular target and argument type; a mismatched pair throws
        // ClassCastException when the task runs, not when it is posted.
        switch (kind) {
            case 0:
                ((ResourceHelper) target).onFontRetrieved((Typeface) argument);
                return;
            case 1: {
                WorkProcessor dispatcher = (WorkProcessor) target;
                WorkId result = (WorkId) argument;
                // Listeners are walked while holding the processor lock, so the list cannot change
                // mid-iteration; every listener gets false for the same id.
                synchronized (dispatcher.lock) {
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) dispatcher.listeners) {
                        listener.onExecuted(result, false);
                    }
                }
                return;
            }
            case 2: {
                WorkerWrapper session = (WorkerWrapper) target;
                ObservableFuture future = (ObservableFuture) argument;
                // Cancellation of the wrapper's result is passed on to the argument future; any
                // other outcome leaves that future untouched.
                if (session.resultFuture.value instanceof CancelledState) {
                    future.cancel(true);
                }
                return;
            }
            case 3: {
                DeferredProvider holder = (DeferredProvider) target;
                ValueProvider value = (ValueProvider) argument;
                // Only a holder still set to EMPTY accepts a value; a second call throws before
                // any state changes.
                if (holder.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler appCheckProvider;
                // The handler is taken and cleared, and the delegate installed, in one locked
                // block, so no reader sees the new delegate with the old handler still attached.
                synchronized (holder) {
                    appCheckProvider = holder.handler;
                    holder.handler = null;
                    holder.delegate = value;
                }
                // Throws NullPointerException if the handler was already null.
                appCheckProvider.getClass();
                return;
            }
            case 4: {
                LazyProviderSet holder = (LazyProviderSet) target;
                ValueProvider value = (ValueProvider) argument;
                synchronized (holder) {
                    // A null values list means the set is not built yet, so providers are queued;
                    // afterwards each provider is resolved with get() at once, under the same
                    // lock.
                    if (holder.values == null) {
                        holder.pendingProviders.add(value);
                    } else {
                        holder.values.add(value.get());
                    }
                }
                return;
            }
            case 5: {
                WorkTimeLimiter tokenizer = (WorkTimeLimiter) target;
                WorkToken request = (WorkToken) argument;
                Intrinsics.checkParameter("this$0", tokenizer);
                Intrinsics.checkParameter("$token", request);
                ((ActivityMainBinding) tokenizer.launcher).stopWork(request, 3);
                return;
            }
            case 6: {
                PriorityThreadFactory runnable = (PriorityThreadFactory) target;
                Runnable task = (Runnable) argument;
                // Priority and StrictMode policy are applied to the current thread before the
                // task, so the task runs under them; a null policy keeps the thread's existing
                // one.
                android.os.Process.setThreadPriority(runnable.priority);
                StrictMode.ThreadPolicy policy = runnable.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                return;
            }
            case 7: {
                Callable<?> callable = (Callable<?>) target;
                Completer future = (Completer) argument;
                ResolvableFuture source = (DelegatingFuture) future.pendingFuture;
                try {
                    // Any Exception from the callable settles the future exceptionally instead of
                    // escaping run(); Errors still propagate.
                    source.set(callable.call());
                } catch (Exception error) {
                    source.setException(error);
                }
                return;
            }
            case 8: {
                BillingManager manager = (BillingManager) target;
                WrappedCallback callback = (WrappedCallback) argument;
                BillingConnection client = manager.billingClient;
                // A cached connected flag avoids checkConnected(); when neither reports a
                // connection the callback receives null and no query is made.
                if (!(client.connected ? true : client.checkConnected())) {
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
                // Sums getTop() up the parent chain to get the view's offset inside the scroll
                // view; a child at top 40 inside a container at top 120 gives 160. If the scroll
                // view is not an ancestor, the loop stops at the first non-View parent with the
                // partial sum.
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
                TProxyService.handleFuture((TProxyService) target, (Future) argument);
                return;
            case 11:
                TProxyService.handleMessage((TProxyService) target, (String) argument);
                return;
            case 12: {
                ProxyCallbackHandler handler = (ProxyCallbackHandler) target;
                String captchaUrl = (String) argument;
                TProxyService service = (TProxyService) handler.host;
                // A foreground app opens the captcha screen directly; otherwise a notification is
                // posted if a notifier exists, and nothing happens when neither applies.
                if (service.isAppInForeground()) {
                    Context context = (TProxyService) handler.owner;
                    Intent intent = new Intent(context, (Class<?>) CaptchaWebViewActivity.class);
                    intent.putExtra("org.dorvonor.gfvpn.extra.CAPTCHA_URL", captchaUrl);
                    // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                    intent.addFlags(872415232);
                    context.startActivity(intent);
                } else if (service.captchaNotifier != null) {
                    Context appContext = service.captchaNotifier.context;
                    Intrinsics.checkParameter("url", captchaUrl);
                    try {
                        NotificationManagerCompat compat = new NotificationManagerCompat(appContext);
                        // Nothing is posted without the notification permission; any exception
                        // while building or posting is discarded.
                        if (ContextCompat.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") == 0) {
                            Intent notificationIntent = new Intent(appContext, (Class<?>) CaptchaWebViewActivity.class);
                            notificationIntent.putExtra("org.dorvonor.gfvpn.extra.CAPTCHA_URL", captchaUrl);
                            notificationIntent.addFlags(872415232);
                            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                            PendingIntent activity = PendingIntent.getActivity(appContext, 6, notificationIntent,
                                    201326592);
                            NotificationCompatBuilder builder = new NotificationCompatBuilder(appContext, "gfvpn_captcha_channel");
                            builder.contentTitle = NotificationCompatBuilder.limitLength(appContext.getString(R.string.notification_captcha_title));
                            builder.contentText = NotificationCompatBuilder.limitLength(appContext.getString(R.string.notification_captcha_text));
                            builder.notification.icon = R.drawable.ic_launcher_notification;
                            builder.contentIntent = activity;
                            builder.priority = 1;
                            builder.category = "status";
                            builder.visibility = 1;
                            builder.setFlag(16, true);
                            builder.setFlag(2, false);
                            builder.setDefaults(-1);
                            Notification notification = builder.build();
                            Intrinsics.checkValue("build(...)", notification);
                            // Reusing id 6 replaces any captcha notification already shown rather
                            // than adding another.
                            compat.notify(6, notification);
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 13: {
                List listenersList = (List) target;
                StateTracker session = (StateTracker) argument;
                Intrinsics.checkParameter("$listenersList", listenersList);
                Intrinsics.checkParameter("this$0", session);
                // currentState is read again for each listener, so a change during the loop can
                // reach later listeners.
                Iterator it = listenersList.iterator();
                while (it.hasNext()) {
                    ((StateListener) it.next()).onStateChanged(session.currentState);
                }
                return;
            }
            case 14: {
                ForegroundRunnable active = (ForegroundRunnable) target;
                SettableResult queued = (SettableResult) argument;
                // The worker's foreground info is requested only while the active future is not
                // cancelled; otherwise the queued result is cancelled instead.
                if (!(active.future.value instanceof CancelledState)) {
                    queued.setFuture(active.worker.foregroundInfoAsync());
                } else {
                    queued.cancel(true);
                }
                return;
            }
            case 15: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                ObservableFuture future = (ObservableFuture) argument;
                // The check and the settle share the worker lock. Unmet constraints settle the
                // future with a retry result and ignore the delegate's future.
                synchronized (worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        SettableResult result = worker.future;
                        Intrinsics.checkValue("future", result);
                        result.set(new RetryResult());
                    } else {
                        worker.future.setFuture(future);
                    }
                }
                return;
            }
            case 16: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskResultSource access = (TaskResultSource) argument;
                ServerInfo serverInfo = FirebaseMessaging.serverInfo;
                try {
                    access.setResult(messaging.fetchTokenBlocking());
                } catch (Exception error) {
                    access.task.setException(error);
                }
                return;
            }
            case 17: {
                TokenFetcher fetcher = (TokenFetcher) target;
                TaskResultSource access = (TaskResultSource) argument;
                try {
                    access.setResult(fetcher.fetch());
                } catch (Exception error) {
                    access.task.setException(error);
                }
                return;
            }
            case 18:
                ((CancellableContinuation) target).resumeUndispatched((HandlerDispatcher) argument);
                return;
            case 19: {
                // The finally block makes scheduleNext run even when nextRunnable throws, so later
                // queued tasks still start; the exception still propagates to the caller.
                SerialTask delayedRunnable = (SerialTask) target;
                Runnable nextRunnable = (Runnable) argument;
                delayedRunnable.getClass();
                try {
                    nextRunnable.run();
                    return;
                } finally {
                    delayedRunnable.scheduleNext();
                }
            }
            default: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                int jobCount = JobInfoSchedulerService.jobCount;
                // Passing false tells the job scheduler not to reschedule this job. Every kind not
                // handled above ends up here.
                service.jobFinished(params, false);
                return;
            }
        }
    }
}
