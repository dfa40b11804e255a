/*
 * Reads an int from a string map. An empty map, an absent key or a null value gives defValue.
 * Otherwise Integer.parseInt is applied, so "0" gives 0 and non-numeric text throws
 * NumberFormatException.
 */
package com.landeza.gifmaker.external.firebase.notification;

import java.util.Map;

public final class MessageExtras {

    public static int getIntValue(Map<String, String> data, String key, int defValue) {
        if (data.size() <= 0 || !data.containsKey(key)) {
            return defValue;
        }
        String value = data.get(key);

        if (value == null) return defValue;

        return Integer.parseInt(value);
    }
}
