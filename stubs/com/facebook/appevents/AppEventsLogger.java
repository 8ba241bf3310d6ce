/*
 * Stand-in for the Facebook SDK's app events logger (its servers cannot be reached here). Each
 * event is written to the log under the tag "AppEventsLogger" as "<app id> <name> <value>
 * <parameters>"; a logger made without an app id uses "default".
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * The context is ignored; the SDK takes the app id from the app's metadata.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger("default");
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i("AppEventsLogger", applicationId + " fb_mobile_purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", applicationId + " " + eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i("AppEventsLogger", applicationId + " " + eventName + " " + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + " " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + " " + eventName + " " + valueToSum + " " + parameters);
    }
}
