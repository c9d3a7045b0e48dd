/*
 * Immutable holder for a retry policy: the retry count, the delay in milliseconds, and the actions
 * for failure and success, all fixed at construction.
 */
package app.vpn.ui;

public final class RetryConfig {
    public final int maxRetries;
    public final int delayMs;
    public final K4.a_2 onFailure;
    public final K4.a_2 onSuccess;

    public RetryConfig(int i, int i2, A6.h_2 failureAction, K4.a_2 successAction) {
        this.maxRetries = i;
        this.delayMs = i2;
        this.onFailure = failureAction;
        this.onSuccess = successAction;
    }
}
