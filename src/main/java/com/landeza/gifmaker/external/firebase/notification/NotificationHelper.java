/*
 * Turns an incoming Firebase message into a system notification. handleMessage asks
 * NotificationFactory for content and shows it through showNotification only when the notification
 * preference in PrefsManager is on. For a sale message it also calls TimeHelper.saveFirstTomorrow,
 * whether or not anything was shown. The class is a lazily created singleton reached through
 * getInstance.
 */
package com.landeza.gifmaker.external.firebase.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.landeza.gifmaker.external.firebase.notification.content.NotificationContent;
import com.landeza.gifmaker.external.firebase.notification.content.NotificationFactory;
import com.landeza.gifmaker.external.firebase.notification.content.SaleNotification;
import com.landeza.gifmaker.consent.TimeHelper;
import com.landeza.gifmaker.preferences.PrefsManager;
import com.google.firebase.messaging.RemoteMessage;

public final class NotificationHelper {
    //<editor-fold desc="Instance">
    private static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private NotificationHelper() {
    }
    //</editor-fold>

    // Public Methods
    public void showNotification(Context context, NotificationContent content) {
        if (content == null) return;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // The id is the current time in milliseconds truncated to int. Notifications posted at
        // different moments therefore usually get different ids and do not replace one another.
        manager.notify((int) System.currentTimeMillis(), content.build(context));
    }

    public void handleMessage(Context context, RemoteMessage message) {
        final NotificationContent content = NotificationFactory.create(message);
        if (content != null) {
            if (PrefsManager.INSTANCE.getNotification()) {
                showNotification(context, content);
            }
        }
        // instanceof is false for null, so an unknown message type skips this step as well.
        if (content instanceof SaleNotification) {
            TimeHelper.saveFirstTomorrow();
        }
    }
}
