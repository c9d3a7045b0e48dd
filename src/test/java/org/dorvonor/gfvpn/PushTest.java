package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.vpn.ui.CountryCodeResolver;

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
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage.Builder("gfvpn@fcm.googleapis.com")
                .addData("title", "Service ends soon").addData("message", "Two days left").addData("action", "open_payment").build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertEquals("Service ends soon", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two days left", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("open_payment", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("action"));
    }

    @Test
    public void countryCodeIsRefreshedAtStart() throws Exception {
        String code = "";
        for (int i = 0; i < 50 && code.isEmpty(); i++) {
            Thread.sleep(100);
            code = CountryCodeResolver.lock.getInstance().getCountryCode(app);
        }
        assertEquals("US", code);
    }
}
