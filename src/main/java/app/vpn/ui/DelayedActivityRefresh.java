/*
 * State machine around one suspending call. With label 0, it calls
 * DelayedActivityRefreshKt.DelayedActivityRefresh and passes itself as the continuation. If that
 * call suspends, COROUTINE_SUSPENDED is returned. The later resume re-enters invokeSuspend with
 * label 1, which only checks the result.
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

/**
 * Coroutine body that runs DelayedActivityRefresh(activity): a minute later the balance is read again.
 */
public final class DelayedActivityRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds 0 before the first call and 1 once the delayed call has started; any other value
     * throws.
     */
    public int label;
    public final MainActivity activity;

    public DelayedActivityRefresh(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a fresh instance, so label starts at 0 for every launch.
        return ((DelayedActivityRefresh) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DelayedActivityRefresh(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Set before the call so that a resume through this continuation lands in case 1
                // rather than starting the call again.
                this.label = 1;
                if (DelayedActivityRefreshKt.DelayedActivityRefresh(this.activity, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                // A failure of the delayed call is rethrown here; a success ends with Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
