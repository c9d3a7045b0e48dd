package app.tasks2;

import analytics.TaskExecutor;

import billing.BillingConnection;
import billing.BillingResults;

import common.ActivityMainBinding;

import scheduling.LimitedQueue;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissDragHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * One runnable for many deferred actions; kind picks the action and fixes what owner and payload
 * must hold.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public Object payload;

    public DeferredTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
    /**
     * Note the swap: listener goes to payload and task goes to owner.
     */
    public DeferredTask(Object listener, Object task, int originId, boolean kt) {
        this.kind = originId;
        this.payload = listener;
        this.owner = task;
    }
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
                // Delivers under the forwarder's lock, so its empty synchronized blocks wait for
                // this delivery to finish.
                synchronized (((ExecutorForwarder) this.owner).lock) {
                    ((SuccessListener) ((ExecutorForwarder) this.owner).delegate).onSuccess(((Task) this.payload).getResult());
                }
                break;
            case 1:
                ExecutorForwarder forwarder = (ExecutorForwarder) this.owner;
                Task resultTask;
                try {
                    // Every failure of getResult or the continuation settles the forwarder's task
                    // instead of escaping run.
                    Object result = ((Task) this.payload).getResult();
                    resultTask = ((ContinuationFunction) forwarder.lock).continueWith(result);
                } catch (WrappedException wrapped) {
                    // A cause that is an Exception is reported directly; any other Throwable cause
                    // is reported as the wrapper.
                    if (wrapped.getCause() instanceof Exception) {
                        forwarder.onError((Exception) wrapped.getCause());
                    } else {
                        forwarder.onError(wrapped);
                    }
                    break;
                } catch (CancellationException e) {
                    forwarder.fire();
                    break;
                } catch (Exception e) {
                    forwarder.onError(e);
                    break;
                }
                if (resultTask == null) {
                    forwarder.onError(new NullPointerException("Continuation returned null"));
                    break;
                }
                // The forwarder then settles its delegate with whatever the returned task ends in.
                TaskExecutor exec = Schedulers.mainExecutor;
                resultTask.addOnSuccessListener(exec, forwarder);
                resultTask.addOnFailureListener(exec, forwarder);
                resultTask.addOnCanceledListener(exec, forwarder);
                break;
            case 2:
                // Settles task with the callable's value. Non-Exception throwables are wrapped in
                // RuntimeException, so the task always settles.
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
                // Resumes the suspended caller with owner as the failure.
                IntrinsicsKt.intercepted((Continuation) this.payload).resumeWith(ResultKt.createFailure((Exception) this.owner));
                break;
            case 4:
                BillingConnection purchaseConnection = (BillingConnection) this.payload;
                Object ownerValue = this.owner;
                BillingResult billingResult = (BillingResult) ownerValue;
                // With no listener registered, the update is not delivered.
                if (((PurchasesUpdatedListener) purchaseConnection.receiverHolder.listener) != null) {
                    ((PurchasesUpdatedListener) purchaseConnection.receiverHolder.listener).onPurchasesUpdated(billingResult, null);
                } else {
                    int logLevel = zzc.zza;
                }
                break;
            case 5:
                BillingConnection detailsConnection = (BillingConnection) this.payload;
                BillingConfigResponseListener resultCallback = (BillingConfigResponseListener) this.owner;
                BillingResult timeoutResult = BillingResults.TIMEOUT;
                // Logs the TIMEOUT result, then hands it to the callback.
                detailsConnection.logResult(24, 13, timeoutResult);
                resultCallback.onBillingConfigResponse(timeoutResult, null);
                break;
            case 6:
                Future future = (Future) this.payload;
                // Cancels only a still-running future, interrupting it, and then runs owner if
                // present. A finished or cancelled future leaves owner unrun.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.owner;
                    future.cancel(true);
                    int cancelLevel = zzc.zza;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            case 7:
                BillingConnection productsConnection = (BillingConnection) this.payload;
                ProductDetailsResponseListener billingCallbacks = (ProductDetailsResponseListener) this.owner;
                // Answers the products callback with TIMEOUT after logging it.
                BillingResult unavailableResult = BillingResults.TIMEOUT;
                productsConnection.logResult(24, 7, unavailableResult);
                com.google.android.gms.internal.play_billing.zzbt products = com.google.android.gms.internal.play_billing.zzbt.zzk();
                com.google.android.gms.internal.play_billing.zzbt items = com.google.android.gms.internal.play_billing.zzbt.zzk();
                billingCallbacks.onProductDetailsResponse(unavailableResult, QueryProductDetailsResult.create(items, items));
                break;
            case 8:
                ActivityMainBinding binding = (ActivityMainBinding) this.payload;
                Object resultValue = this.owner;
                BillingResult deliveredResult = (BillingResult) resultValue;
                // Any throwable from the listener is swallowed, so it cannot escape run.
                try {
                    ((BillingConnection) binding.client).resultListener.onBillingResult(deliveredResult);
                } catch (Throwable error) {
                    int ignoredLevel = zzc.zza;
                }
                break;
            case 9:
                ViewDragHelper dragHelper = SwipeDismissDragHelper.of((SwipeDismissBehavior) this.owner);
                // Re-posts itself on each animation frame while the drag helper keeps settling. It
                // stops once settling ends or the helper is null.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    View view = (View) this.payload;
                    view.postOnAnimation(this);
                }
                break;
            case 11:
                ((CompletableDeferred) this.owner).complete(this.payload);
                break;
            case 12:
                // runs queued tasks, handing back to the dispatcher after 16 in a row when it asks for it
                LimitedQueue queue = (LimitedQueue) this.owner;
                Runnable current = (Runnable) this.payload;
                int count = 0;
                while (true) {
                    try {
                        // A throwing task goes to the exception handler, so later queued tasks
                        // still run.
                        Runnable r = current;
                        r.run();
                    } catch (Throwable error) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, error);
                    }
                    Runnable next = queue.pollTask();
                    if (next == null) {
                        break;
                    }
                    // payload always holds the task about to run, so a re-dispatched run resumes
                    // with it.
                    this.payload = next;
                    current = next;
                    count++;
                    // Once 16 tasks have run, the polled 17th stays in payload and runs first when
                    // this runnable is dispatched again.
                    if (count < 16 || !queue.dispatcher.isDispatchNeeded(queue)) {
                        continue;
                    } else {
                        queue.dispatcher.dispatch(queue, this);
                        return;
                    }
                }
                break;
        }
    }
}
