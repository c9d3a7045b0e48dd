/*
 * Packs many unrelated deferred actions into one Runnable. An integer kind, fixed at construction,
 * picks the action, and two untyped slots, owner and payload, are cast differently for each kind.
 * Callers post an instance to an executor or a view, and run then does that kind's work. The kinds
 * cover forwarding task outcomes and continuations, running a callable into a task, reporting
 * billing timeouts and results, cancelling a future, settling a swipe drag, draining a limited
 * queue, and handling messenger and API client connection events.
 */
package app.tasks2;

import accounts.AccountAccessor;

import analytics.TaskExecutor;

import api.ApiClient;

import billing.BillingConnection;
import billing.BillingResult;
import billing.BillingResults;
import billing.ClientConnector;

import callbacks.BillingResultCallback;

import checks.PackageChecker;

import common.ActivityMainBinding;
import common.MessengerWrapper;
import common.PurchasesResult;

import connection.ConnectionStatus;

import contexts.EmptyContext;

import coroutines.BillingReady;
import coroutines.ExceptionHandling;
import coroutines.PendingContinuation;

import drag.DragHelper;

import effects.EffectsController;
import effects.PendingOperation;

import errors.RequestException;

import manager.ApiKey;
import manager.ApiManager;
import manager.ClientConnection;

import messaging.ConnectionTask;
import messaging.MessengerConnection;
import messaging.PendingRequest;

import results.ResultSupport;

import scheduling.DispatchHelper;
import scheduling.LimitedQueue;

import app.vpn.ui.BillingCallbacks;

import views.ViewSupport;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.measurement.N2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public final class DeferredTask implements Runnable {
    /**
     * Values 0 to 14 pick a case in run, and any other value falls through to the
     * connection-status branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Not final because kind 12 overwrites it with each task it polls.
     */
    public Object payload;

    public DeferredTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
    /**
     * The order is reversed from the first constructor: the first argument goes to payload and the
     * second to owner, and originId becomes the kind.
     */
    public DeferredTask(Object listener, Object task, int originId, boolean kt) {
        this.kind = originId;
        this.payload = listener;
        this.owner = task;
    }
    /**
     * Always kind 10: when run, it drops the operation from the list and applies the operation's
     * state.
     */
    public DeferredTask(EffectsController controller, ArrayList operations, PendingOperation operation) {
        this.kind = 10;
        this.payload = operations;
        this.owner = operation;
    }
    /**
     * Always kind 9: keeps settling the behavior's drag on the view.
     */
    public DeferredTask(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 9;
        this.owner = behavior;
        this.payload = view;
    }
    // kind selects which deferred action this runnable performs
    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                // Kind 0: under the forwarder's lock, hands the finished task's result to the
                // delegate, which must be a SuccessListener here.
                synchronized (((ExecutorForwarder) this.owner).lock) {
                    ((SuccessListener) ((ExecutorForwarder) this.owner).delegate).onSuccess(((Task) this.payload).getResult());
                }
                break;
            case 1:
                // Kind 1: in the forwarder's continuation mode, the lock field holds the
                // ContinuationFunction and delegate is the task to settle.
                ExecutorForwarder forwarder = (ExecutorForwarder) this.owner;
                Task resultTask;
                try {
                    Object result = ((Task) this.payload).getResult();
                    // Any throw from getResult or from the continuation settles the forwarded task
                    // instead of escaping run.
                    resultTask = ((ContinuationFunction) forwarder.lock).continueWith(result);
                } catch (WrappedException wrapped) {
                    // Unwraps the cause so the forwarded task sees the original exception; a cause
                    // that is not an Exception stays wrapped.
                    if (wrapped.getCause() instanceof Exception) {
                        forwarder.onError((Exception) wrapped.getCause());
                    } else {
                        forwarder.onError(wrapped);
                    }
                    break;
                } catch (CancellationException e) {
                    // A cancellation cancels the forwarded task rather than failing it.
                    forwarder.fire();
                    break;
                } catch (Exception e) {
                    forwarder.onError(e);
                    break;
                }
                // A null continuation result leaves nothing to listen on, so the forwarded task is
                // failed instead.
                if (resultTask == null) {
                    forwarder.onError(new NullPointerException("Continuation returned null"));
                    break;
                }
                // The forwarder listens on the new task for all three outcomes, so whichever one
                // happens is copied to the forwarded task on the main executor.
                TaskExecutor exec = Schedulers.mainExecutor;
                resultTask.addOnSuccessListener(exec, forwarder);
                resultTask.addOnFailureListener(exec, forwarder);
                resultTask.addOnCanceledListener(exec, forwarder);
                break;
            case 2:
                // Kind 2: runs the callable and settles the task with its value or its exception.
                // A Throwable that is not an Exception is wrapped in a RuntimeException so that
                // setException still receives an Exception.
                Callable callable = (Callable) this.owner;
                Task task = (Task) this.payload;
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                } catch (Throwable error) {
                    task.setException(new RuntimeException(error));
                }
                break;
            case 3:
                // Kind 3: resumes the checker's intercepted continuation with a failure carrying
                // the exception held in owner.
                ResultSupport.intercepted((PackageChecker) this.payload).resumeWith(ResultSupport.createFailure((Exception) this.owner));
                break;
            case 4:
                // Kind 4: passes the billing result to the purchases listener with a null purchase
                // list, and skips delivery when no listener is set.
                BillingConnection purchaseConnection = (BillingConnection) this.payload;
                Object ownerValue = this.owner;
                BillingResult billingResult = (BillingResult) ownerValue;
                if (((BillingCallbacks) purchaseConnection.receiverHolder.listener) != null) {
                    ((BillingCallbacks) purchaseConnection.receiverHolder.listener).onPurchasesUpdated(billingResult, null);
                } else {
                    int logLevel = t_2.a;
                }
                break;
            case 5:
                BillingConnection detailsConnection = (BillingConnection) this.payload;
                BillingResultCallback resultCallback = (BillingResultCallback) this.owner;
                // Kind 5: logs the timeout result with codes 24 and 13, then delivers it to the
                // callback.
                BillingResult timeoutResult = BillingResults.TIMEOUT;
                detailsConnection.logResult(24, 13, timeoutResult);
                resultCallback.deliver(timeoutResult);
                break;
            case 6:
                // Kind 6: cancels a still-running future with interruption, then runs the
                // follow-up if one was given. A future that is already done or cancelled is left
                // alone, and the follow-up is skipped.
                Future future = (Future) this.payload;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.owner;
                    future.cancel(true);
                    int cancelLevel = t_2.a;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            case 7:
                BillingConnection productsConnection = (BillingConnection) this.payload;
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.owner;
                // Kind 7: logs the timeout result with codes 24 and 7, then answers the product
                // details request with it and a PurchasesResult built from a static list.
                BillingResult unavailableResult = BillingResults.TIMEOUT;
                productsConnection.logResult(24, 7, unavailableResult);
                com.google.android.gms.internal.play_billing.p_2 products = r_2.p;
                com.google.android.gms.internal.play_billing.v_2 items = com.google.android.gms.internal.play_billing.v_2.s;
                billingCallbacks.onProductDetailsResponse(unavailableResult, new PurchasesResult(items, 7, items));
                break;
            case 8:
                ActivityMainBinding binding = (ActivityMainBinding) this.payload;
                Object resultValue = this.owner;
                BillingResult deliveredResult = (BillingResult) resultValue;
                // Kind 8: forwards the result to the client's listener, catching any throwable
                // from the listener so it cannot escape run.
                try {
                    ((BillingConnection) binding.client).resultListener.onBillingResult(deliveredResult);
                } catch (Throwable error) {
                    int ignoredLevel = t_2.a;
                }
                break;
            case 9:
                // Kind 9: while the drag helper still reports settling, reposts this same runnable
                // for the next animation frame. This gives one step per frame until settling ends
                // or the helper is gone.
                DragHelper dragHelper = ((SwipeDismissBehavior) this.owner).a;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    View view = (View) this.payload;
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    view.postOnAnimation(this);
                }
                break;
            case 10:
                ArrayList operations = (ArrayList) this.payload;
                PendingOperation operation = (PendingOperation) this.owner;
                // Removing the operation before applying it makes a later run with the same pair
                // do nothing unless the operation was added back.
                if (operations.contains(operation)) {
                    operations.remove(operation);
                    N2.a(operation.target.view, operation.state);
                }
                break;
            case 11:
                ((PendingContinuation) this.owner).complete((BillingReady) this.payload);
                break;
            case 12:
                // runs queued tasks, handing back to the dispatcher after 16 in a row when it asks for it
                LimitedQueue queue = (LimitedQueue) this.owner;
                Runnable current = (Runnable) this.payload;
                int count = 0;
                while (true) {
                    try {
                        Runnable r = current;
                        // Each task's throwable goes to the exception handler, so one failing task
                        // does not stop the drain.
                        r.run();
                    } catch (Throwable error) {
                        ExceptionHandling.handle(EmptyContext.INSTANCE, error);
                    }
                    Runnable next = queue.pollTask();
                    if (next == null) {
                        break;
                    }
                    // Payload tracks the pending task, so a re-dispatched run starts from that
                    // task.
                    this.payload = next;
                    current = next;
                    count++;
                    // Trace: the initial task and 15 polled ones run, and count reaches 16 after
                    // polling the next task. From then on each step asks whether to yield, and
                    // when the dispatcher needs a dispatch this runnable is handed back with that
                    // task pending. Because count is local, it restarts at 0 on the next run.
                    if (count < 16 || !DispatchHelper.isDispatchNeeded(queue.dispatcher, queue)) {
                        continue;
                    } else {
                        DispatchHelper.dispatch(queue.dispatcher, queue, this);
                        return;
                    }
                }
                break;
            case 13:
                // Kind 13: under the connection's monitor, a null binder fails the connection.
                // Otherwise it wraps the binder, sets state 2 and schedules a ConnectionTask of
                // kind 0; a RemoteException fails the connection with its message.
                MessengerConnection messengerConnection = (MessengerConnection) this.payload;
                IBinder binder = (IBinder) this.owner;
                synchronized (messengerConnection) {
                    if (binder == null) {
                        messengerConnection.fail("Null service connection");
                    } else {
                        try {
                            messengerConnection.messenger = new MessengerWrapper(binder);
                            messengerConnection.state = 2;
                            ((ScheduledExecutorService) messengerConnection.client.scheduler).execute(new ConnectionTask(messengerConnection, 0));
                        } catch (RemoteException e) {
                            messengerConnection.fail(e.getMessage());
                        }
                    }
                }
                break;
            case 14:
                MessengerConnection timedOutConnection = (MessengerConnection) this.payload;
                // Kind 14: looks up the request id under the connection's monitor. If the entry is
                // already gone this does nothing. Otherwise it removes the entry, fails the
                // request with a timeout error and lets the connection check whether it is idle.
                int requestId = ((PendingRequest) this.owner).requestId;
                synchronized (timedOutConnection) {
                    PendingRequest request = (PendingRequest) timedOutConnection.pendingRequests.get(requestId);
                    if (request != null) {
                        timedOutConnection.pendingRequests.remove(requestId);
                        request.onFailure(new RequestException("Timed out waiting for response", null));
                        timedOutConnection.checkIdle();
                    }
                }
                break;
            default:
                // Default: handles a connection status for the connector's API key, and does
                // nothing if the manager holds no connection for that key.
                ConnectionStatus status = (ConnectionStatus) this.payload;
                ClientConnector connector = (ClientConnector) this.owner;
                ApiClient apiClient = (ApiClient) connector.client;
                ClientConnection clientConnection = (ClientConnection) ((ApiManager) connector.manager).connections.get((ApiKey) connector.apiKey);
                if (clientConnection != null) {
                    // A nonzero error code reports failure; zero marks the service connected
                    // before choosing how to connect.
                    if (status.errorCode != 0) {
                        clientConnection.onConnectionFailed(status, null);
                    } else {
                        connector.serviceConnected = true;
                        if (apiClient.requiresAccount()) {
                            AccountAccessor accountAccessor;
                            // Connects with the connector's scopes only when an account accessor
                            // is present; without one, nothing is connected here.
                            if (connector.serviceConnected && (accountAccessor = (AccountAccessor) connector.accountAccessor) != null) {
                                apiClient.connectService(accountAccessor, (Set) connector.scopes);
                            }
                        } else {
                            try {
                                apiClient.connectService(null, apiClient.defaultScopes());
                            } catch (SecurityException e) {
                                apiClient.disconnect("Failed to get service from broker.");
                                clientConnection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                            }
                        }
                    }
                }
                break;
        }
    }
}
