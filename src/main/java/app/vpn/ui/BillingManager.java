/*
 * Owns a Play Billing client and a state flow that tracks billing progress. The constructor seeds
 * the flow and builds the client with purchase and connection listeners that receive this manager.
 * It then starts connecting at once. queryPurchases checks readiness and the flow's current state
 * to decide whether to query now, answer null, or post a delayed call.
 */
package app.vpn.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds billing state, exposes operations to perform actions.
 */
public final class BillingManager {

    /**
     * Subscription product ids mapped to their length in days.
     */
    public static final Object productDays;

    /**
     * Writable state, starting at ChannelBufferPolicy.INSTANCE. queryPurchases casts its value to
     * ConnectionState2, so any value stored here must be of that type or the cast fails.
     */
    public final MutableStateFlow storage;

    /**
     * Read-only view of storage for observers outside this class.
     */
    public final StateFlow cache;

    /**
     * A client for interacting with Play Billing.
     */
    public final BillingClient billingClient;

    static {
        // Four product ids, each paired with its length of 30, 90, 180 or 365 days, are collected
        // into a read-only map.
        Pair[] pairs = new Pair[4];
        Integer days30 = 30;
        pairs[0] = new Pair("greatfirevpn_30days", days30);
        Integer days90 = 90;
        pairs[1] = new Pair("greatfirevpn_90days", days90);
        Integer days180 = 180;
        pairs[2] = new Pair("greatfirevpn_180days", days180);
        Integer days365 = 365;
        pairs[3] = new Pair("greatfirevpn_365days", days365);
        productDays = MapsKt.mapOf(pairs);
    }

    /**
     * Instantiate a new BillingManager.
     *
     * @param context The activity or application Context.
     */
    public BillingManager(Context context) {
        // storage and cache are set before any listener is given this manager, so they already
        // exist if a listener uses them.
        ChannelBufferPolicy initialState = ChannelBufferPolicy.INSTANCE;
        storage = StateFlowKt.MutableStateFlow(initialState);
        this.cache = FlowKt.asStateFlow(storage);

        BillingCallbacks listener = new BillingCallbacks(this);
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(listener);
        // Pending purchases are enabled for one-time products. Auto reconnection lets the client
        // restore a dropped service connection by itself.
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        builder.enableAutoServiceReconnection();
        BillingClient client = builder.build();
        this.billingClient = client;
        // The connection completes asynchronously, so isReady can be false right after
        // construction.
        this.billingClient.startConnection(new BillingConnectionListener(this));
    }

    /**
     * Requests the billing config with default params, and BillingConfigListener carries the
     * result to callback. It does not check readiness, so callers go through queryPurchases when
     * the client may not be connected.
     */
    public final void queryPurchasesAsync(Function1 callback) {
        BillingConfigListener responseListener = new BillingConfigListener(callback);
        BillingClient client = this.billingClient;
        client.getClass();
        client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(), responseListener);
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    public final void queryPurchases(Function1 callback) {
        BillingClient client = this.billingClient;
        if (client.isReady()) {
            queryPurchasesAsync(callback);
            return;
        }
        ConnectionState2 connectionState = (ConnectionState2) storage.getValue();
        // When the client is not ready, a ProductsLoaded state still lets the query go ahead, and
        // a BillingError state answers null at once. Any other state posts a delayed call on the
        // main thread. For example, a call made while the client is still connecting runs again
        // 3000 ms later.
        if (!(connectionState instanceof ProductsLoaded)) {
            if (connectionState instanceof BillingError) {
                callback.invoke(null);
                return;
            }
            // The billing client is not ready yet, retry after a delay.
            new Handler(Looper.getMainLooper()).postDelayed(new app.tasks.DispatchRunnable(this, 8, callback), 3000L);
            return;
        }
        queryPurchasesAsync(callback);
    }
}
