/*
 * Carries saved values for BalanceManager.fetchBalance and re-enters that method with itself when
 * q runs.
 */
package app.vpn.ui;

import android.content.Context;

public final class OwnerContinuation extends B4.c_2 {
    public BalanceManager savedManager;
    public Context savedContext;
    public int savedInt;
    public Object pendingResult;
    public int bitFlags;
    public final BalanceManager owner;
    public OwnerContinuation(BalanceManager owner, B4.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object q(Object pendingResult) {
        this.pendingResult = pendingResult;
        this.bitFlags |= Integer.MIN_VALUE;
        return this.owner.fetchBalance(null, this);
    }
}
