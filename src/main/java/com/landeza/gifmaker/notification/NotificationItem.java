/*
 * Holds a notification's id, title, text and small icon, and turns them into a builder. The caller
 * sets the public fields before calling buildNotification. That method first makes sure the
 * channel exists and then fills the builder, and subclasses add to the builder the base returns.
 */
package com.landeza.gifmaker.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.landeza.gifmakes.R;

/**
 * A notification's title, text and small icon. Building it
 * creates its channel first where the system needs one.
 */
public abstract class NotificationItem {
    public final int id;
    public String title;
    public String content;
    public int iconRes;

    protected NotificationItem(int id) {
        this.id = id;
    }

    public NotificationCompat.Builder buildNotification(Context context, String channelId, PendingIntent contentIntent) {
        // From API 26 a notification posted to a channel that doesn't exist isn't shown, so the
        // channel is made before the builder.
        createChannel(context, channelId);
        // Tapping the notification fires contentIntent, and auto-cancel then dismisses it.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
    }

    private static void createChannel(Context context, String channelId) {
        // Channels exist only from API 26, so older systems skip channel creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left as it is, so its name and importance are set only the first
        // time.
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_sale), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
