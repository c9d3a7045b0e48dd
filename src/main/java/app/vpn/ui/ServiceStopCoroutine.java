package app.vpn.ui;

import org.dorvonor.gfvpn.GFVPNApplication;

public final class ServiceStopCoroutine extends B4.i implements K4.c_2 {
    public final GFVPNApplication application;
    public final String token;

    public ServiceStopCoroutine(String str, GFVPNApplication gfvpnApplication, z4.c_2 continuation) {
        super(2, continuation);
        this.token = str;
        this.application = gfvpnApplication;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        ServiceStopCoroutine coroutine = (ServiceStopCoroutine) o((e6.z_2) obj, (z4.c_2) obj2);
        v4.x_2 unit = v4.x_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final z4.c_2 o(Object obj, z4.c_2 continuation) {
        return new ServiceStopCoroutine(this.token, this.application, continuation);
    }

    @Override
    public final Object q(Object obj) {
        A4.a_2 suspended = A4.a_2.COROUTINE_SUSPENDED;
        Q4.F_2.W(obj);
        try {
            CountryCodeResolver.lock.current().refresh(this.application);
        } catch (Exception e) {
            e.getMessage();
        }
        return v4.x_2.a;
    }
}
