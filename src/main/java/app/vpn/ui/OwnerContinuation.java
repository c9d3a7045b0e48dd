package app.vpn.ui;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public BalanceManager savedManager;
    public Context savedContext;
    public int savedInt;
    public Object pendingResult;
    public int bitFlags;
    public final BalanceManager owner;
    public OwnerContinuation(BalanceManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object pendingResult) {
        this.pendingResult = pendingResult;
        // Sets the top bit of bitFlags before re-entering fetchBalance with this same object.
        this.bitFlags |= Integer.MIN_VALUE;
        return this.owner.fetchBalance(null, this);
    }
}
