package app.vpn.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that empties the SupabaseManager connection pool.
 */
public final class CacheEvictionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CacheEvictionCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheEvictionCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance and runs it immediately; the result is always unit.
        CacheEvictionCoroutine coroutine = (CacheEvictionCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Eviction failures are swallowed, so the coroutine always completes with unit.
        try {
            SupabaseManager.connectionPool.evictAll();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
