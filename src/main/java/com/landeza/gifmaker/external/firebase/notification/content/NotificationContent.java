/*
 * Base type for notification payloads. bind copies the title and body from the message's
 * notification part and passes a non-empty data map to handleData. The subclass's build then turns
 * the stored fields into an Android Notification. bind is package-private, and NotificationFactory
 * calls it from within this package.
 */
package com.landeza.gifmaker.external.firebase.notification.content;

import android.app.Notification;
import android.content.Context;

import com.landeza.gifmakes.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class NotificationContent {

    private String title, body;

    abstract public Notification build(Context context);

    abstract protected void handleData(Map<String, String> data);

    public int getIconResId() {
        return R.mipmap.ic_launcher;
    }

    // Public Method ------------------------------------------------------------------------------------------------------
    public String getTitle() {
        return this.title;
    }

    public String getBody() {
        return this.body;
    }

    // NotificationData / Messaging ------------------------------------------------------------------------------------------------------
    void bind(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();

        // A data-only message has no notification part, which leaves both title and body null.
        this.title = notification == null ? null : notification.getTitle();
        this.body = notification == null ? null : notification.getBody();


        Map<String, String> data = message.getData();

        if (data.size() > 0) {
            handleData(data);
        }
    }
}
