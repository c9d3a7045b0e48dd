package app.vpn.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** The settings' referral button (ViewClickListener kind 4): runs checkSubscriptionTask. */
public final class AccountRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ProxySettings fragment;

    public AccountRequestCoroutine(final ProxySettings fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AccountRequestCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new AccountRequestCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        if (this.label == 0) {
            this.label = 1;
            if (CheckSubscriptionTaskKt.checkSubscriptionTask(this.fragment, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
