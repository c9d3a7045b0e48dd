/*
 * Runs PaymentActivity through its plan dialog with the billing client replaced by Robolectric
 * shadows. ShadowBillingClientImpl is used by default and reset before each test;
 * ShadowPaidBillingClient is used where a test configures it. Each test starts the activity with a
 * user id and display name, takes the latest dialog, clicks a plan and buy, and checks the toast,
 * the finishing state and the result. The last test calls BillingManager directly to read the
 * store country it reports.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.vpn.ui.BillingManager;
import shadows.ShadowBillingClientImpl;
import shadows.ShadowPaidBillingClient;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    @Before
    public void theStoreIsAsItIs() {
        // The shadow's state is static: without this reset, available = false from one test would
        // carry into the next.
        ShadowBillingClientImpl.reset();
    }

    private static PaymentActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("user_id", "user-1").putExtra("display_name", "friend");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Idling lets the store reply arrive before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansShowWithTheirTitlesAndPrices() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Titles and prices come from the shadow store's product details, one pair per plan.
        assertEquals("30 days", text(dialog, R.id.plan30Title));
        assertEquals("$2.99", text(dialog, R.id.plan30Price));
        assertEquals("90 days", text(dialog, R.id.plan90Title));
        assertEquals("$7.99", text(dialog, R.id.plan90Price));
        assertEquals("180 days", text(dialog, R.id.plan180Title));
        assertEquals("$14.99", text(dialog, R.id.plan180Price));
        assertEquals("365 days", text(dialog, R.id.plan365Title));
        assertEquals("$25.99", text(dialog, R.id.plan365Price));
        // Buy stays disabled until a plan is chosen, as the next test shows by enabling it.
        assertTrue(!dialog.findViewById(R.id.buyButton).isEnabled());
    }

    @Test
    public void cancelReturnsCancelled() {
        PaymentActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void buyingEndsUnpaidAndReturnsCancelled() {
        PaymentActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.plan90days).performClick();
        assertTrue(dialog.findViewById(R.id.buyButton).isEnabled());
        // The default shadow completes no payment. The activity reports cancelled with
        // RESULT_CANCELED and a payment_result extra.
        dialog.findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("cancelled", shadowOf(activity).getResultIntent().getStringExtra("payment_result"));
    }

    @Test
    @Config(shadows = ShadowPaidBillingClient.class)
    public void aPaidPurchaseReturnsItsTokenAndDays() {
        PaymentActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.plan365days).performClick();
        dialog.findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("success", result.getStringExtra("payment_result"));
        // The token is "token-" followed by the chosen product id, and days matches the 365-day
        // plan.
        assertEquals("token-greatfirevpn_365days", result.getStringExtra("purchase_token"));
        assertEquals(365, result.getIntExtra("days", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnavailableStoreShowsTheErrorAndFinishes() {
        ShadowBillingClientImpl.available = false;
        PaymentActivity activity = start();
        // Five looper seconds are enough for the setup failure to surface as a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Payment error: Billing setup failed"));
        assertTrue(activity.isFinishing());
        // Unlike a cancelled purchase, this path finishes without setting any result intent.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theStoreCountryIsAskedForOnceTheStoreAnswers() {
        BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication());
        AtomicReference<Object> country = new AtomicReference<>();
        // Asked before the store has answered: tried again 3 s later (DispatchRunnable kind 8).
        manager.queryPurchases(code -> {
            country.set(code);
            return kotlin.Unit.INSTANCE;
        });
        // Advancing three seconds runs the retry, which answers with the country.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("US", country.get());
    }
}
