/*
 * Stand-in for the AppsFlyer SDK (its servers cannot be reached here). Events are written to the
 * log under the tag "AppsFlyer". start() plays the attribution server: the query parameters of
 * the link that opened the activity, if any, are the attribution data.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }

    /**
     * Calls the listener at once on the calling thread; the SDK gets conversion data from its
     * server later.
     */
    public void start(Context context) {
        if (devKey == null || listener == null) {
            Log.w("AppsFlyer", "start before init");
            return;
        }
        Map<String, String> linkParameters = new HashMap<>();
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                linkParameters.put(name, link.getQueryParameter(name));
            }
            listener.onAppOpenAttribution(linkParameters);
        }
        Map<String, Object> conversionData = new HashMap<String, Object>(linkParameters);
        conversionData.put("af_status", link != null ? "Non-organic" : "Organic");
        listener.onConversionDataSuccess(conversionData);
    }
}
