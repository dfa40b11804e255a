/*
 * Maps a message's "key_type" data value to a concrete NotificationContent and fills it from the
 * message.
 */
package com.landeza.gifmaker.external.firebase.notification.content;

import com.landeza.gifmaker.external.firebase.notification.MessageExtras;
import com.google.firebase.messaging.RemoteMessage;

public final class NotificationFactory {

    // Private Method ------------------------------------------------------------------------------------------------------
    private static NotificationContent createForType(int type) {
        // Only type 0 has a class. Any other value, including the -1 default used when the key is
        // absent, yields null.
        switch (type) {
            case 0:
                return new SaleNotification();

            default:
                return null;
        }
    }
    // Public Method ------------------------------------------------------------------------------------------------------
    public static NotificationContent create(RemoteMessage message) {
        final int type = MessageExtras.getIntValue(message.getData(), "key_type", -1);

        NotificationContent result = createForType(type);
        if (result == null) return null;

        // Binding happens only after a type matched, so messages of unknown type are never read
        // further.
        result.bind(message);
        return result;
    }
}
