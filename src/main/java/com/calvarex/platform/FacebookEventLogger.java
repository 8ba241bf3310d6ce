/*
 * Forwards game events to the Facebook App Events logger held in one static field. The field is
 * set by init(), which also activates the app, or replaced by newLogger(appId) for a specific app
 * id. Each method turns its arguments into a Bundle of standard App Events parameters and logs one
 * event. Every method except logEventWithValue uses the shared field, so init() or newLogger must
 * run first.
 */
package com.calvarex.platform;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookEventLogger {

  private static AppEventsLogger facebookLogger;

  public static void init() {
    facebookLogger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity().getApplication());
    AppEventsLogger.activateApp(Cocos2dxHelper.getActivity().getApplication());
  }

  public static void logPurchase(int amount, String currencyCode) {
    // amount is whole units, so 5 logs a value of 5. Currency.getInstance throws
    // IllegalArgumentException for a code that is not a valid ISO 4217 code.
    facebookLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currencyCode));
  }

  public static void newLogger(String appId) {
    // This replaces the shared logger, so every later call that goes through facebookLogger
    // reports to appId.
    facebookLogger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity().getApplication(), appId);
  }

  public static void logAchievement(String description) {
    Bundle bundle = new Bundle();
    bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, description);
    facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, bundle);
  }

  public static void logEventWithValue(String eventName, int valueToSum) {
    // A fresh logger for the default app id is built on each call instead of using facebookLogger.
    // This works before init() and ignores any id set by newLogger.
    AppEventsLogger.newLogger(Cocos2dxHelper.getActivity().getApplication()).logEvent(eventName, valueToSum);
  }

  public static void logJsonEvent(String eventName, String jsonParams) {
    try {
      JSONObject object = new JSONObject(jsonParams);
      Bundle bundle = new Bundle();
      // Each value is read with getString, so numbers and booleans arrive as text. For example,
      // {"score":12} logs score as "12".
      for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
        String key = (String) iterator.next();
        bundle.putString(key, object.getString(key));
      }
      facebookLogger.logEvent(eventName, bundle);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void logSubscribe(String tag, String currency, int amount) {
    Bundle bundle = new Bundle();
    bundle.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, tag);
    bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
    // amount is logged as the event's value to sum, with tag stored as the order id and currency
    // as a plain string parameter.
    facebookLogger.logEvent("Subscribe", amount, bundle);
  }

  public static void logSpentCredits(String content, String contentId, String contentType, int amountToSum ) {
    Bundle bundle = new Bundle();
    bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
    bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
    bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
    facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, amountToSum, bundle);
  }

  public static void logActivateApp(String tag) {
    facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
  }

  public static void logLevelAchieved(String level) {
    Bundle bundle = new Bundle();
    bundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
    // level is passed as a string, so a numeric level must be converted by the caller.
    facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, bundle);
  }


  public static void logEvent(String name) { 
    facebookLogger.logEvent(name);
  }
}
