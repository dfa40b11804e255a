/*
 * Receives Firebase Cloud Messaging callbacks and forwards each incoming message to the
 * NotificationHelper singleton, which decides whether a notification appears. Token refreshes are
 * ignored.
 */
package com.landeza.gifmaker.external.firebase;

import com.landeza.gifmaker.external.firebase.notification.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GIFFirebaseMessaging extends FirebaseMessagingService {

    private NotificationHelper helper;

    public GIFFirebaseMessaging() {
        this.helper = NotificationHelper.getInstance();
    }

    /**
     * Empty override, so the superclass implementation of onNewToken never runs.
     */
    @Override
    public void onNewToken(String value) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // this is the service itself, serving as the Context for building and posting the
        // notification.
        helper.handleMessage(this, message);
    }
}
