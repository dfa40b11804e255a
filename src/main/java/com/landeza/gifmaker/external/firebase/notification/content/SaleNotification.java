/*
 * Builds the notification for a sale message. The title, body and app icon go into a
 * BitmapNotificationItem, which builds the notification on the "sale_channel_id" channel with a
 * tap action that opens ShoppingScreen. Entries in the data map are ignored.
 */
package com.landeza.gifmaker.external.firebase.notification.content;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landeza.gifmaker.notification.BitmapNotificationItem;
import com.landeza.gifmaker.notification.NotificationItem;
import com.landeza.gifmaker.ui.shopping.ShoppingScreen;

import java.util.Map;

public class SaleNotification extends NotificationContent {

    @Override
    public Notification build(Context context) {
        NotificationItem notification = new BitmapNotificationItem(1, false);
        notification.title = getTitle();
        notification.content = getBody();
        notification.iconRes = getIconResId();

        return notification.buildNotification(context, "sale_channel_id", createContentIntent(context)).build();
    }

    @Override
    protected void handleData(Map<String, String> data) {}

    public PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The explicit class name makes the tap open ShoppingScreen in this app. The "key_type"
        // extra "0" is the same type value that selected this class in NotificationFactory.
        intent.setClassName(context, ShoppingScreen.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("key_type", String.valueOf(0));
        intent.putExtras(bundle);
        // The request code comes from the clock, so each notification usually gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of a matching one, and
        // FLAG_IMMUTABLE stops the intent from being altered when it is sent.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
