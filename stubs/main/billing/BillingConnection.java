package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Stand-in for Play Billing's BillingClientImpl internals (billing 8.0.0, all private there) that
 * the optimiser let merged code reach: the broadcast manager holding the purchases listener, the
 * connection-state listener, and the logging of a failed call.
 */
public class BillingConnection {
    public final ReceiverHolder receiverHolder = new ReceiverHolder();
    public ResultListener resultListener;

    /** The broadcast manager's purchases listener. */
    public static final class ReceiverHolder {
        public PurchasesUpdatedListener listener;
    }

    /** The listener told the connection's setup result. */
    public interface ResultListener {
        void onBillingResult(BillingResult result);
    }

    /** Logs a call that ended in result: reason and operation are the library's log codes. */
    public void logResult(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result);
    }
}
