package app.vpn.ui;

import kotlin.jvm.functions.Function1;

/** Steps from a throwable to its cause, for walking a cause chain. */
public final class CauseFunction implements Function1<Throwable, Throwable> {
    public static final CauseFunction INSTANCE = new CauseFunction();

    @Override
    public Throwable invoke(Throwable throwable) {
        return throwable.getCause();
    }
}
