package app.vpn.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.Pair;

/**
 * Holds billing state, exposes operations to perform actions.
 */
public final class BillingManager {

    /**
     * Subscription product ids mapped to their length in days.
     */
    public static final Object productDays;

    public final h6.p_2 storage;

    public final h6.m_2 cache;

    /**
     * A client for interacting with Play Billing.
     */
    public final Y0.b_2 billingClient;

    static {
        Pair[] pairs = new Pair[4];
        Integer days30 = 30;
        pairs[0] = new Pair("greatfirevpn_30days", days30);
        Integer days90 = 90;
        pairs[1] = new Pair("greatfirevpn_90days", days90);
        Integer days180 = 180;
        pairs[2] = new Pair("greatfirevpn_180days", days180);
        Integer days365 = 365;
        pairs[3] = new Pair("greatfirevpn_365days", days365);
        productDays = w4.w_2.f0(pairs);
    }

    /**
     * Instantiate a new BillingManager.
     *
     * @param context The activity or application Context.
     */
    public BillingManager(Context context) {
        ChannelBufferPolicy initialState = ChannelBufferPolicy.INSTANCE;
        storage = new h6.p_2(initialState);
        this.cache = new h6.m_2(storage);

        BillingCallbacks listener = new BillingCallbacks(this);
        Y0.a_2 builder = new Y0.a_2(context);
        builder.c = listener;
        builder.a = new P1.D_2(6);
        builder.d = true;
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        builder.a.getClass();
        Y0.b_2 client;
        if (builder.c != null) {
            P1.D_2 pendingParams = builder.a;
            BillingCallbacks purchasesListener = builder.c;
            client = builder.a() ? new Y0.s_2(pendingParams, context, purchasesListener, builder) : new Y0.b_2(pendingParams, context, purchasesListener, builder);
        } else {
            P1.D_2 pendingParams = builder.a;
            client = builder.a() ? new Y0.s_2(pendingParams, context, builder) : new Y0.b_2(pendingParams, context, builder);
        }
        this.billingClient = client;
        this.billingClient.c(new A.b_2(18, this));
    }

    public final void queryPurchasesAsync(BillingResultListener callback) {
        G6.a_2 responseListener = new G6.a_2(4, callback);
        Y0.b_2 client = this.billingClient;
        client.getClass();
        if (Y0.b_2.e(new P1.w0_2(client, responseListener), 30000L, new T1.n_2(client, responseListener, 5, false),
                Looper.myLooper() == null ? client.e : new Handler(Looper.myLooper()), client.d()) == null) {
            Y0.g_2 errorResult = client.k();
            client.v(25, 13, errorResult);
            responseListener.f(errorResult);
        }
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    public final void queryPurchases(BillingResultListener callback) {
        Y0.b_2 client = this.billingClient;
        if (client.x ? true : client.t()) {
            queryPurchasesAsync(callback);
            return;
        }
        ConnectionState2 connectionState = (ConnectionState2) storage.c();
        if (!(connectionState instanceof PurchasesLoaded) && !(connectionState instanceof ProductsLoaded)) {
            if (connectionState instanceof BillingError) {
                callback.invoke(null);
                return;
            }
            // The billing client is not ready yet, retry after a delay.
            new Handler(Looper.getMainLooper()).postDelayed(new F.m_2(this, 8, callback), 3000L);
            return;
        }
        queryPurchasesAsync(callback);
    }
}
