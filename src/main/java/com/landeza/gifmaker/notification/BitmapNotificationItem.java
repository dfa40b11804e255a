/*
 * Notification whose large picture is decoded from the same resource as its small icon, with its
 * ongoing flag fixed at construction.
 */
package com.landeza.gifmaker.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

/**
 * A notification that also shows its icon as the large picture; an ongoing one can't be swiped away.
 */
public final class BitmapNotificationItem extends NotificationItem {
    private final boolean ongoing;

    public BitmapNotificationItem(int id, boolean ongoing) {
        super(id);
        this.ongoing = ongoing;
    }

    @Override
    public NotificationCompat.Builder buildNotification(Context context, String channelId, PendingIntent contentIntent) {
        // iconRes is read at build time, so it has to be set before this call; the base build
        // creates the channel first.
        return super.buildNotification(context, channelId, contentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setOngoing(ongoing);
    }
}
