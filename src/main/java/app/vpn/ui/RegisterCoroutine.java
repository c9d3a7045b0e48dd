/*
 * Connects to the install-referrer service for the application. invokeSuspend builds a client from
 * the application context, pairs it with the application in a ReferralStore and starts the
 * connection. When setup finishes, the listener passes the response code to
 * ReferralStore.handleInstallReferrer, which reads the referrer and ends the connection. The body
 * never suspends, so it finishes within a single invokeSuspend call and returns Unit.
 */
package app.vpn.ui;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.dorvonor.gfvpn.GFVPNApplication;

public final class RegisterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GFVPNApplication application;

    public RegisterCoroutine(GFVPNApplication gfvpnApplication, Continuation continuation) {
        super(2, continuation);
        this.application = gfvpnApplication;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a fresh instance bound to the given continuation and runs its body at once;
        // it returns Unit whatever invokeSuspend returns.
        RegisterCoroutine coroutine = (RegisterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RegisterCoroutine(this.application, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        final GFVPNApplication application = this.application;
        Context applicationContext = application.getApplicationContext();
        // A null application context stops the body with IllegalArgumentException before any
        // client is built.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(applicationContext).build();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ReferralStore referralStore = new ReferralStore(client, application);
            // startConnection returns immediately and the result arrives later on the listener, so
            // this method returns before the referrer has been read.
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    referralStore.handleInstallReferrer(responseCode);
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (RemoteException e) {
            e.getMessage();
        }
        return Unit.INSTANCE;
    }
}
