package app.vpn.ui;

import kotlin.jvm.functions.Function0;

public final class RetryConfig {
    public final int maxRetries;
    public final int delayMs;
    public final Function0 onFailure;
    public final Function0 onSuccess;

    public RetryConfig(int i, int i2, Function0 failureAction, Function0 successAction) {
        this.maxRetries = i;
        this.delayMs = i2;
        this.onFailure = failureAction;
        this.onSuccess = successAction;
    }
}
