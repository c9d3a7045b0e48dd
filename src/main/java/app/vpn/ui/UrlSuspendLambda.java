/*
 * Combines a fixed message with a Boolean argument into a v4.i result.
 */
package app.vpn.ui;

public final class UrlSuspendLambda extends B4.i implements K4.c_2 {
    public boolean flag;

    public UrlSuspendLambda(String message, z4.c_2 continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final Object i(Object p0, Object p1) {
        // The first argument must be a Boolean. A fresh instance is made through o, so each call
        // keeps its own flag, and q then runs on that instance.
        return ((UrlSuspendLambda) o(((Boolean) p0).booleanValue(), (z4.c_2) p1)).q(v4.x_2.a);
    }

    @Override
    public final z4.c_2 o(Object value, z4.c_2 completion) {
        UrlSuspendLambda urlSuspendLambda = new UrlSuspendLambda(this.message, completion);
        urlSuspendLambda.flag = ((Boolean) value).booleanValue();
        return urlSuspendLambda;
    }

    @Override
    public final Object q(Object pendingResult) {
        A4.a_2 suspended = A4.a_2.COROUTINE_SUSPENDED;
        Q4.F_2.W(pendingResult);
        // The result is built from message and the flag that o copied in.
        Boolean value = this.flag;
        return new v4.i(this.message, value);
    }
    public final String message;
}
