/*
 * Coroutine body that runs CountryCodeResolver's refresh with the application as context and
 * swallows any Exception it throws. create copies the token and application into a fresh instance
 * for each launch. invokeSuspend has no suspension point, so invoke runs it to completion
 * directly.
 */
package app.vpn.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.dorvonor.gfvpn.GFVPNApplication;

public final class CountryCodeRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GFVPNApplication application;
    public final String token;

    public CountryCodeRefreshCoroutine(String str, GFVPNApplication gfvpnApplication, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.application = gfvpnApplication;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Makes a new instance bound to the given continuation and runs the body at once,
        // returning its Unit result directly.
        CountryCodeRefreshCoroutine coroutine = (CountryCodeRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountryCodeRefreshCoroutine(this.token, this.application, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            // Uses the process-wide resolver from the synchronized holder, so concurrent refreshes
            // share one cached country code.
            CountryCodeResolver.lock.getInstance().refresh(this.application);
        } catch (Exception e) {
            // The message is read and discarded, so a failed lookup ends the coroutine normally
            // with Unit instead of failing its job.
            e.getMessage();
        }
        return Unit.INSTANCE;
    }
}
