/*
 * Robolectric tests that build the messaging service, hand it one data message with key_type 0,
 * and inspect the shadow notification manager and the stored deadline. The first test checks that
 * exactly one notification is posted, that its channel exists, and that its tap is an immutable
 * activity intent for ShoppingScreen. The second turns notifications off through PrefsManager
 * first and expects no notification but still a deadline later than now.
 */
package com.landeza.gifmaker.external.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.landeza.gifmaker.ui.shopping.ShoppingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * P2: a sale push (data key_type 0) posts a notification on the sale channel whose tap opens the shop, and
 * starts the big-sale countdown; with notifications off in settings only the countdown is set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GIFFirebaseMessagingTest {

    /**
     * Taken from the app when the test object is built. The same manager backs both the channel
     * lookup and the shadow.
     */
    private final NotificationManager manager =
            (NotificationManager) MvpApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);

    private ShadowNotificationManager deliverSale() {
        // create() runs the service's onCreate, and the message is then delivered by a direct call
        // rather than through Firebase.
        GIFFirebaseMessaging service = Robolectric.buildService(GIFFirebaseMessaging.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("key_type", "0").build());
        return shadowOf(manager);
    }

    @Test
    public void salePush_notificationOpensShop_bigSaleDeadlineSet() {
        ShadowNotificationManager notifications = deliverSale();
        assertEquals(1, notifications.getAllNotifications().size());
        Notification sale = notifications.getAllNotifications().get(0);
        assertEquals("sale_channel_id", sale.getChannelId());
        assertNotNull(manager.getNotificationChannel("sale_channel_id"));
        PendingIntent tap = sale.contentIntent;
        assertTrue(shadowOf(tap).isActivityIntent());
        assertTrue(tap.isImmutable());
        Intent shop = shadowOf(tap).getSavedIntent();
        assertEquals(ShoppingScreen.class.getName(), shop.getComponent().getClassName());
        // The countdown counts as started when the stored time is later than the current time.
        assertTrue(TimeHelper.getStoredTime() > TimeHelper.getCurrentTimeMillis());
    }

    @Test
    public void notificationsOff_noNotificationButDeadlineSet() {
        PrefsManager.INSTANCE.setNotification(false);
        ShadowNotificationManager notifications = deliverSale();
        assertEquals(0, notifications.getAllNotifications().size());
        assertTrue(TimeHelper.getStoredTime() > TimeHelper.getCurrentTimeMillis());
    }
}
