package app.vpn.ui;

import android.content.Context;
import android.os.RemoteException;

import org.dorvonor.gfvpn.GFVPNApplication;

public final class RegisterCoroutine extends B4.i implements K4.c_2 {
    public final GFVPNApplication application;

    public RegisterCoroutine(GFVPNApplication gfvpnApplication, z4.c_2 continuation) {
        super(2, continuation);
        this.application = gfvpnApplication;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        RegisterCoroutine coroutine = (RegisterCoroutine) o((e6.z_2) obj, (z4.c_2) obj2);
        v4.x_2 unit = v4.x_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final z4.c_2 o(Object obj, z4.c_2 continuation) {
        return new RegisterCoroutine(this.application, continuation);
    }

    @Override
    public final Object q(Object obj) {
        A4.a_2 suspended = A4.a_2.COROUTINE_SUSPENDED;
        Q4.F_2.W(obj);
        final GFVPNApplication application = this.application;
        Context applicationContext = application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        final u1.m_2 client = new u1.m_2(applicationContext);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ReferralStore referralStore = new ReferralStore(client, application);
            client.c(referralStore);
        } catch (RemoteException e) {
            e.getMessage();
        }
        return v4.x_2.a;
    }
}
