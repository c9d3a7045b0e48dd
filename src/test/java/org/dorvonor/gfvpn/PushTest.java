/*
 * Checks the app's two push paths. The first turns an FCM data message into a notification. The
 * second stores the topic set after the main screen refreshes for a signed-in user whose expiry
 * changes. It reuses BalanceTest's server setup and sign-in. It polls the fcm_topics preferences
 * while idling the main looper, since the refresh finishes off the main thread. The last test
 * polls CountryCodeResolver until it reports a code.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.vpn.ui.BalanceManager;
import app.vpn.ui.CountryCodeResolver;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Set;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageIsShownWithItsAction() {
        // Without this permission the notification could not be posted on API levels that require
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage.Builder("gfvpn@fcm.googleapis.com")
                .addData("title", "Service ends soon").addData("message", "Two days left").addData("action", "open_payment").build());
        // The message lands as notification id 5.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertEquals("Service ends soon", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two days left", shown.extras.getString(Notification.EXTRA_TEXT));
        // The data's action rides on the notification's content intent, so tapping it carries
        // open_payment along.
        assertEquals("open_payment", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("action"));
    }

    /** Refreshes the main screen's data, then waits until the stored topics hold the given one. */
    private Set<String> topicsAfterRefresh(MainActivity activity, String topic) throws Exception {
        activity.refreshData();
        Set<String> topics = null;
        // Polls up to 200 times 50 ms apart, about 10 s. If the topic never appears it returns the
        // last read, possibly null, and the caller's assertions fail.
        for (int i = 0; i < 200 && (topics == null || !topics.contains(topic)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            topics = app.getSharedPreferences("fcm_topics", Context.MODE_PRIVATE).getStringSet("subscribed_topics", null);
        }
        return topics;
    }

    @Test
    public void topicsFollowTheUsersState() throws Exception {
        BalanceTest.pointAtServer();
        BalanceTest.signIn("topics@accounts.local");
        BalanceTest.server.setExpiry("topics@accounts.local", Instant.now().plus(10, ChronoUnit.DAYS));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<String> topics = topicsAfterRefresh(activity, "user_registered_active");
        assertTrue(topics.contains("all_users"));
        assertTrue(topics.contains("user_registered_active"));

        // Clears the cached balance, so the next refresh reads the new expiry from the server
        // rather than the old one.
        BalanceManager.clearCache();
        // An expiry one day in the past moves the user from user_registered_active to
        // user_registered_expired.
        BalanceTest.server.setExpiry("topics@accounts.local", Instant.now().minus(1, ChronoUnit.DAYS));
        topics = topicsAfterRefresh(activity, "user_registered_expired");
        assertTrue(topics.contains("user_registered_expired"));
        assertFalse(topics.contains("user_registered_active"));
    }

    @Test
    public void countryCodeIsRefreshedAtStart() throws Exception {
        String code = "";
        // Polls up to 50 times 100 ms apart, about 5 s, until a non-empty code comes back.
        for (int i = 0; i < 50 && code.isEmpty(); i++) {
            Thread.sleep(100);
            code = CountryCodeResolver.lock.getInstance().getCountryCode(app);
        }
        assertEquals("US", code);
    }
}
