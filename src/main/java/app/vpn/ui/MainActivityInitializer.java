/*
 * Coroutine body that refreshes MainActivity's data and then starts its initial load. invoke
 * builds a fresh instance through create and runs it directly. invokeSuspend has no suspension
 * points, so the whole body finishes in one pass.
 */
package app.vpn.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.dorvonor.gfvpn.MainActivity;

public final class MainActivityInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainActivityInitializer(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made on each call, so every run gets its own continuation. The scope
        // argument is not stored.
        MainActivityInitializer coroutine = (MainActivityInitializer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityInitializer(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed to the coroutine is rethrown here, before any activity method
        // runs.
        ResultKt.throwOnFailure(obj);
        MainActivity activity = this.activity;
        // refreshData always runs before startInitialLoad, and both run on the caller's thread.
        activity.refreshData();
        activity.startInitialLoad();
        return Unit.INSTANCE;
    }
}
