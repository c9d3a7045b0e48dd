// Stand-in for the store side of Play Billing (the Play Store, which can't be had), part of
// ShadowBillingClientImpl: BillingClient.Builder builds its real client and hands the purchases
// listener it was given to the store stand-in, which answers purchase flows through it.
package shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder realBuilder;
    private PurchasesUpdatedListener purchasesListener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
        return reflector(BuilderReflector.class, realBuilder).setListener(listener);
    }

    @Implementation
    protected BillingClient build() {
        BillingClient client = reflector(BuilderReflector.class, realBuilder).build();
        Object shadow = Shadow.extract(client);
        if (shadow instanceof ShadowBillingClientImpl) {
            ((ShadowBillingClientImpl) shadow).purchasesListener = purchasesListener;
        }
        return client;
    }

    @ForType(BillingClient.Builder.class)
    interface BuilderReflector {
        @Direct
        BillingClient.Builder setListener(PurchasesUpdatedListener listener);

        @Direct
        BillingClient build();
    }
}
