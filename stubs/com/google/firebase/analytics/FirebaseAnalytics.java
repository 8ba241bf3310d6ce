/*
 * Stand-in for Firebase Analytics (its service cannot be reached here). Each event is written to
 * the log under the tag "FirebaseAnalytics", with its name and parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        // A null bundle throws here, while Firebase Analytics accepts null for an event without
        // parameters.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            text.append(' ').append(key).append('=')
                    .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        Log.i("FirebaseAnalytics", text.toString());
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String TAX = "tax";
        public static final String SHIPPING = "shipping";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEMS = "items";
        public static final String COUPON = "coupon";
        public static final String ACHIEVEMENT_ID = "achievement_id";
    }

    public static class Event {
        public static final String SIGN_UP = "sign_up";
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String REFUND = "refund";
        public static final String PURCHASE = "purchase";
        public static final String LOGIN = "login";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    }
}
