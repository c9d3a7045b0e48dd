/*
 * Runs one of three suspend tasks on a SettingsFragment as a hand-written Kotlin coroutine body.
 * invoke builds a fresh copy through create and runs invokeSuspend, which picks the task by kind.
 * label records whether the task has started: the first resume starts it and passes
 * COROUTINE_SUSPENDED up if the task suspends, and a later resume carrying the task's result falls
 * through to Unit.
 */
package app.vpn.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The settings' account buttons as ViewClickListener launches them; kind 0 (log out) runs
 * logOutTask, kind 1 (top up) paymentLaunchTask, kind 2 (referral) checkSubscriptionTask.
 */
public final class SettingsTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is 0 until the task starts and then 1, so a resume with label 1 skips the switch and
     * the task runs at most once per instance.
     */
    public int label;
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsTaskCoroutine(final SettingsFragment fragment, final int kind, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call runs a new instance made by create, so label starts at 0 on every launch.
        return ((SettingsTaskCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new SettingsTaskCoroutine(this.fragment, this.kind, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A resume carrying a failure, such as an exception the task threw while suspended, is
        // rethrown here.
        ResultKt.throwOnFailure(o);
        if (this.label == 0) {
            this.label = 1;
            Object result;
            switch (this.kind) {
                case 0:
                    result = LogOutTaskKt.logOutTask(this.fragment, this);
                    break;
                case 1:
                    result = PaymentLaunchTaskKt.paymentLaunchTask(this.fragment, this);
                    break;
                default:
                    // Any kind other than 0 and 1 lands here.
                    result = CheckSubscriptionTaskKt.checkSubscriptionTask(this.fragment, this);
                    break;
            }
            // Because this object was passed as the task's continuation, the task resumes
            // invokeSuspend when it finishes; label is already 1 by then, so that resume returns
            // Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
