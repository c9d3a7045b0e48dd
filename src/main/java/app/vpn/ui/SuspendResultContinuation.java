/*
 * Carries state across calls of BalanceManager.processInstallReferral. q stores the incoming
 * result, sets the top bit of label, and calls processInstallReferral again with null arguments
 * and this object.
 */
package app.vpn.ui;

import org.dorvonor.gfvpn.MainActivity;

public final class SuspendResultContinuation extends B4.c_2 {
    public BalanceManager manager;
    public MainActivity activity;
    public String key;
    public Object result;
    public int label;
    public final BalanceManager balanceManager;

    public SuspendResultContinuation(BalanceManager balanceManager, B4.c_2 completion) {
        super(completion);
        this.balanceManager = balanceManager;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.balanceManager.processInstallReferral(null, null, this);
    }
}
