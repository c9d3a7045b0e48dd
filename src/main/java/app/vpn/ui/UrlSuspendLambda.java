package app.vpn.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UrlSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean flag;

    public UrlSuspendLambda(String message, Continuation continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be a Boolean, otherwise the cast throws.
        return ((UrlSuspendLambda) create(((Boolean) p0).booleanValue(), (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        UrlSuspendLambda urlSuspendLambda = new UrlSuspendLambda(this.message, completion);
        urlSuspendLambda.flag = ((Boolean) value).booleanValue();
        return urlSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object pendingResult) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(pendingResult);
        // Pairs the captured message with the flag set on the new instance made in o(); the
        // instance this is called on is not changed.
        Boolean value = this.flag;
        return new kotlin.Pair(this.message, value);
    }
    public final String message;
}
