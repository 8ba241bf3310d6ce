/*
 * Maps game events onto Firebase Analytics standard events. Each event is built as a Bundle of the
 * library's parameter keys and logged through one shared FirebaseAnalytics instance. init() must
 * run before any log call, since the instance is only set there. logCustomEvent accepts any event
 * name, with its parameters given as a flat JSON object.
 */
package com.calvarex.platform;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseEventLogger {
  private static FirebaseAnalytics firebaseAnalytics;

  public static void init() {
      // getInstance returns the same process-wide analytics object on each call, so calling init()
      // again yields the same instance.
      firebaseAnalytics = FirebaseAnalytics.getInstance(Cocos2dxHelper.getActivity());
  }

  public static void logSignUp(String signUpMethod) {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.METHOD, signUpMethod);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
  }

  public static void logEarnVirtualCurrency(String virtualCurrencyName, double value, String virtualCurrency) {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyName);
      params.putDouble(FirebaseAnalytics.Param.VALUE, value);
      // The third argument goes under CURRENCY, so the event carries both a currency name and a
      // separate currency string.
      params.putString(FirebaseAnalytics.Param.CURRENCY, virtualCurrency);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, params);
  }

  public static void logRefund(String transactionId, double value, String currency, String tax, String shipping, String item) {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
      params.putDouble(FirebaseAnalytics.Param.VALUE, value);
      params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
      // tax and shipping are stored as strings, not as numbers.
      params.putString(FirebaseAnalytics.Param.TAX, tax);
      params.putString(FirebaseAnalytics.Param.SHIPPING, shipping);

      // One item bundle carries the item string as both name and category. For example, item
      // "gems_100" gives ITEM_NAME and ITEM_CATEGORY both "gems_100".
      Bundle firebaseItem = new Bundle();
      firebaseItem.putString(FirebaseAnalytics.Param.ITEM_NAME,   item);
      firebaseItem.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item);
      // ITEMS takes an array of Bundles, so the single item is wrapped in a one-element array.
      params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[] {
          firebaseItem
      });
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.REFUND, params);
  }

  public static void logPurchase(String transactionId, double value, String currency, String tax, String shipping, String item, String coupon) {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
      params.putDouble(FirebaseAnalytics.Param.VALUE, value);
      params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
      params.putString(FirebaseAnalytics.Param.TAX, tax);
      params.putString(FirebaseAnalytics.Param.SHIPPING, shipping);

      // The item layout is the same as in logRefund.
      Bundle firebaseItem = new Bundle();
      firebaseItem.putString(FirebaseAnalytics.Param.ITEM_NAME,   item);
      firebaseItem.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item);

      params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[] {
          firebaseItem
      });
      // The purchase event differs from logRefund only by this coupon parameter.
      params.putString(FirebaseAnalytics.Param.COUPON, coupon);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
  }

  public static void logCustomEvent(String eventName, String jsonParams) {
    try {
      JSONObject object = new JSONObject(jsonParams);
      Bundle bundle = new Bundle();
      for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
        String key = (String) iterator.next();
        // Values are coerced to strings, so numeric JSON values reach Firebase as text. Malformed
        // JSON is caught below, and no event is logged.
        bundle.putString(key, object.getString(key));
      }
      firebaseAnalytics.logEvent(eventName, bundle);
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }

  public static void logSpendVirtualCurrency(String itemName, String virtualCurrencyName, double value) {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
      params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyName);
      // value is the amount spent and is sent as a double.
      params.putDouble(FirebaseAnalytics.Param.VALUE, value);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
  }

  public static void logLogin(String loginMethod) {
      Bundle params = new Bundle();
      // loginMethod is free text, for example "google" or "facebook", stored under METHOD.
      params.putString(FirebaseAnalytics.Param.METHOD, loginMethod);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
  }

  public static void logUnlockAchievement(String achievementId) {
      Bundle params = new Bundle();
      // achievementId goes out as given, with no check for empty or repeated ids.
      params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementId);
      firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params);
  }
}
