/*
 * Reacts to each billing state passed to it by updating the payment screen. A loaded product list
 * opens a plan-picker dialog, while success, pending, cancellation and error states show a toast
 * and finish the activity. Each call to invoke builds a fresh handler that holds the incoming
 * state in result and runs invokeSuspend on it at once, so nothing suspends and no state carries
 * over between calls. The dialog's plan cards and buy button share one mutable holder through
 * their click listeners, and the purchase listener also receives the user id read from the
 * activity's intent.
 */
package app.vpn.ui;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.PaymentActivity;
import org.dorvonor.gfvpn.R;
import org.json.JSONObject;

public final class PaymentResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the state to handle; create sets it and invokeSuspend reads it once.
     */
    public Object result;
    public final PaymentActivity activity;

    public PaymentResultHandler(PaymentActivity paymentActivity, Continuation continuation) {
        // The 2 is the lambda's arity, matching the two arguments of invoke.
        super(2, continuation);
        this.activity = paymentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ConnectionState2 or the cast throws; the value of
        // invokeSuspend is discarded and Unit is returned instead.
        PaymentResultHandler paymentResultHandler = (PaymentResultHandler) create((ConnectionState2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        paymentResultHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentResultHandler paymentResultHandler = new PaymentResultHandler(this.activity, continuation);
        paymentResultHandler.result = obj;
        return paymentResultHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure; the Unit passed by invoke passes
        // through.
        ResultKt.throwOnFailure(obj);
        ConnectionState2 connectionState2 = (ConnectionState2) this.result;
        boolean z = connectionState2 instanceof ProductsLoaded;
        PaymentActivity paymentActivity = this.activity;
        if (z) {
            List list = ((ProductsLoaded) connectionState2).productDetails;
            int i = PaymentActivity.stability;
            AppCompatDialog alertDialog = new AppCompatDialog(paymentActivity, R.style.MDL3_Theme_VpnApp_Dialog);
            View inflate = paymentActivity.getLayoutInflater().inflate(R.layout.layout_payment_plans, null);
            alertDialog.setContentView(inflate);
            // Maps each plan card's view id to the product id it sells; a Kotlin mapOf keeps
            // insertion order, so both loops below visit the 30, 90, 180 and 365 day plans in that
            // order.
            final Map mapOf = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.id.plan30days), "greatfirevpn_30days"), new Pair(Integer.valueOf(R.id.plan90days), "greatfirevpn_90days"), new Pair(Integer.valueOf(R.id.plan180days), "greatfirevpn_180days"), new Pair(Integer.valueOf(R.id.plan365days), "greatfirevpn_365days")});
            for (Map.Entry entry : (Set<Map.Entry>) mapOf.entrySet()) {
                int intValue = ((Number) entry.getKey()).intValue();
                String str = (String) entry.getValue();
                // Linear search for the first product whose id equals this plan's id; next ends as
                // null when none matches, and then this card's title and price texts are left as
                // the layout defines them.
                Iterator it = list.iterator();
                Object next;
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    if (Intrinsics.areEqual(((ProductDetails) next).getProductId(), str)) {
                        break;
                    }
                }
                ProductDetails productInfo = (ProductDetails) next;
                if (productInfo != null) {
                    // Picks the title view and, on the next line, the price view for this card;
                    // the null arms cannot be reached for the four mapped ids.
                    Integer valueOf = intValue != R.id.plan30days ? intValue != R.id.plan90days ? intValue != R.id.plan180days ? intValue != R.id.plan365days ? null : Integer.valueOf(R.id.plan365Title) : Integer.valueOf(R.id.plan180Title) : Integer.valueOf(R.id.plan90Title) : Integer.valueOf(R.id.plan30Title);
                    Integer valueOf2 = intValue != R.id.plan30days ? intValue != R.id.plan90days ? intValue != R.id.plan180days ? intValue != R.id.plan365days ? null : Integer.valueOf(R.id.plan365Price) : Integer.valueOf(R.id.plan180Price) : Integer.valueOf(R.id.plan90Price) : Integer.valueOf(R.id.plan30Price);
                    if (valueOf != null) {
                        View findViewById = inflate.findViewById(valueOf.intValue());
                        // Day count shown in the title, e.g. the 90-day card yields 90, which is
                        // formatted through payment_days_format.
                        int i2 = intValue == R.id.plan30days ? 30 : intValue == R.id.plan90days ? 90 : intValue == R.id.plan180days ? 180 : intValue == R.id.plan365days ? 365 : 0;
                        Object[] objArr = new Object[1];
                        objArr[0] = Integer.valueOf(i2);
                        ((TextView) findViewById).setText(paymentActivity.getString(R.string.payment_days_format, objArr));
                    }
                    if (valueOf2 != null) {
                        TextView textView = (TextView) inflate.findViewById(valueOf2.intValue());
                        ProductDetails.OneTimePurchaseOfferDetails pricing = productInfo.getOneTimePurchaseOfferDetails();
                        // Shows the one-time offer's formatted price, or an empty string when the
                        // product has no one-time offer or the price is null.
                        textView.setText((pricing == null || (message = pricing.getFormattedPrice()) == null) ? "" : message);
                    }
                }
            }
            // One mutable holder shared by every plan listener and the purchase listener, so they
            // all work on the same value.
            final Ref.ObjectRef objectRef = new Ref.ObjectRef();
            final MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.buyButton);
            // Starts disabled; nothing in this method enables it, so only the listeners attached
            // below can change it.
            materialButton.setEnabled(false);
            for (Map.Entry entry2 : (Set<Map.Entry>) mapOf.entrySet()) {
                final int intValue2 = ((Number) entry2.getKey()).intValue();
                final String str2 = (String) entry2.getValue();
                MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(intValue2);
                Iterator it2 = list.iterator();
                Object next2;
                while (true) {
                    if (!it2.hasNext()) {
                        next2 = null;
                        break;
                    }
                    next2 = it2.next();
                    if (Intrinsics.areEqual(((ProductDetails) next2).getProductId(), str2)) {
                        break;
                    }
                }
                final ProductDetails productInfo2 = (ProductDetails) next2;
                // A card whose product was not returned stays disabled but still gets a listener,
                // which receives the null product.
                materialCardView.setEnabled(productInfo2 != null);
                materialCardView.setOnClickListener(new PlanClickListener(productInfo2, objectRef, intValue2, mapOf, materialButton, inflate, paymentActivity));
            }
            String stringExtra = paymentActivity.getIntent().getStringExtra("user_id");
            // A missing user_id extra becomes an empty string rather than null.
            final String str3 = stringExtra == null ? "" : stringExtra;
            materialButton.setOnClickListener(new PurchaseClickListener(objectRef, mapOf, list, paymentActivity, alertDialog, str3));
            ((MaterialButton) inflate.findViewById(R.id.cancelButton)).setOnClickListener(new DismissClickListener(alertDialog, paymentActivity, 1));
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width
                // and fits its height to the content.
                window.setLayout(-1, -2);
            }
            alertDialog.show();
        } else if (connectionState2 instanceof PurchaseSuccess) {
            // Duration 1 is Toast.LENGTH_LONG; the same holds for the other toasts here.
            Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_success), 1).show();
            MainActivity mainActivity = MainActivity.instance;
            // MainActivity.instance can be null, and then the delayed refresh is skipped while the
            // result is still returned.
            if (mainActivity != null) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityRefresh(mainActivity, null));
            }
            Intent intent = new Intent();
            intent.putExtra("payment_result", "success");
            PurchaseSuccess purchaseSuccess = (PurchaseSuccess) connectionState2;
            JSONObject jSONObject = BillingCallbacks.purchaseJson(purchaseSuccess.purchase);
            // Uses the token field if present, else purchaseToken, else an empty string.
            intent.putExtra("purchase_token", jSONObject.optString("token", jSONObject.optString("purchaseToken")));
            intent.putExtra("days", purchaseSuccess.days);
            // -1 is RESULT_OK; the caller reads payment_result, purchase_token and days from the
            // extras.
            paymentActivity.setResult(-1, intent);
            paymentActivity.finish();
        } else if (connectionState2 instanceof PendingPurchase) {
            Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_pending), 1).show();
            Intent intent2 = new Intent();
            intent2.putExtra("payment_result", "pending");
            PendingPurchase pendingPurchase = (PendingPurchase) connectionState2;
            JSONObject jSONObject2 = BillingCallbacks.purchaseJson(pendingPurchase.purchase);
            intent2.putExtra("purchase_token", jSONObject2.optString("token", jSONObject2.optString("purchaseToken")));
            intent2.putExtra("days", pendingPurchase.days);
            // A pending purchase also reports RESULT_OK and differs from a success only in
            // payment_result.
            paymentActivity.setResult(-1, intent2);
            paymentActivity.finish();
        } else if (connectionState2 instanceof BillingReady) {
            // A BillingReady state is reported to the caller as a cancellation, with result code 0
            // (RESULT_CANCELED).
            Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_cancelled), 1).show();
            Intent intent3 = new Intent();
            intent3.putExtra("payment_result", "cancelled");
            paymentActivity.setResult(0, intent3);
            paymentActivity.finish();
        } else if (connectionState2 instanceof BillingError) {
            Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_error, ((BillingError) connectionState2).message), 1).show();
            // No result is set in this branch, so the caller gets whatever result the activity
            // already held.
            paymentActivity.finish();
        }
        // States not matched above are ignored.
        return Unit.INSTANCE;
    }
}
