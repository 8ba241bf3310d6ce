/*
 * Sends in-game events to AppsFlyer and sets up its SDK. init(context) reads the dev key from
 * resources and registers a conversion listener that turns attribution and conversion data into
 * JSON strings for Frapper. start(context) is a separate call. Every log method passes the current
 * Cocos activity, an event name, and either a parameter map or null to
 * AppsFlyerLib.getInstance().logEvent. Several event names are plain strings rather than library
 * constants, so they must match what the analytics side expects exactly.
 */
package com.calvarex.platform;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calvarex.frapper.Frapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import soul.rummy.soulrummy.premium.experience.R;

public class GameEventLogger {

    public static void logLogin() {
        // null passes no parameters, so the event carries only its name. The same holds for the
        // other methods that pass null.
        AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), AFInAppEventType.LOGIN, null);
    }

	public static void logPurchase(float revenue, String currency) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// revenue is boxed as a Float and currency is kept as the given code string.
		mapParams.put(AFInAppEventParameterName.REVENUE, revenue);
		mapParams.put(AFInAppEventParameterName.CURRENCY, currency);
		AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), AFInAppEventType.PURCHASE, mapParams);
	}

	public static void logLevelAchieved(int level) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// level is stored as an Integer, not as text.
		mapParams.put(AFInAppEventParameterName.LEVEL, level);
		AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), AFInAppEventType.LEVEL_ACHIEVED, mapParams);		
	}

  public static void init(Context context) {
    // The key is read from the application's string resources, so the resource must exist for the
    // class to compile.
    String devKey = Cocos2dxHelper.getActivity().getApplication().getString(R.string.appsflyer_dev_key);
    AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {

     @Override
      public void onAppOpenAttribution(Map<String, String> attributionData) {
        // JSONObject(Map) copies the entries, so Frapper receives the attribution map as one JSON
        // object string with the same keys.
        Frapper.onAppsFlyeronAppOpenAttribution(new JSONObject(attributionData).toString());
      }

     @Override
      public void onAttributionFailure(String errorMessage) {
        // Failures are only written to logcat under the tag "LOG_TAG", and Frapper is not called.
        Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
      }

     @Override
      public void onConversionDataSuccess(Map<String, Object> attributionData) {
        // The conversion data is handled the same way as the open attribution, so Frapper again
        // receives one JSON object string.
        Frapper.onAppsFlyerConversionDataSuccess(new JSONObject(attributionData).toString());
      }

     @Override
      public void onConversionDataFail(String errorMessage) {
        Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
      }

    };

    // This call only configures the SDK with the key and listener, and tracking begins through
    // start(context).
    AppsFlyerLib.getInstance().init(devKey, appsFlyerConversionListener, context);
  }

	public static void logRegistration(String registrationMethod) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put(AFInAppEventParameterName.REGSITRATION_METHOD, registrationMethod);
		AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), AFInAppEventType.COMPLETE_REGISTRATION,
			mapParams);
	}

	public static void logJsonEvent(String eventName, String jsonParams) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		try {
			// The send sits after the catch, so a parse error still logs eventName, just with an
			// empty parameter map. The Facebook and Firebase versions drop the event instead.
			JSONObject object = new JSONObject(jsonParams);
			for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
				String key = (String) iterator.next();
				// Values are coerced to strings, so {"coins":50} sends coins as "50".
				mapParams.put(key, object.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), eventName, mapParams);
	}

  public static void logEntry() {
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "entry",null);
  }

  public static void logFirstPurchase(float revenue, String currency) {
    Map<String, Object> mapParams = new HashMap<String, Object>();
    mapParams.put(AFInAppEventParameterName.REVENUE, revenue);
    mapParams.put(AFInAppEventParameterName.CURRENCY, currency);
    // This sends the same parameters as logPurchase but under a custom event name.
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "af_first_purchase", mapParams);
  }
  

  
  public static void start(Context context) {
    AppsFlyerLib.getInstance().start(context);
  }

  public static void logRecharge(String channel) {
    Map<String, Object> mapParams = new HashMap<String, Object>();
    // logRecharge and logOpenRechargeView both put their argument under "af_channel", so only the
    // event name tells them apart.
    mapParams.put("af_channel", channel);
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "recharge-mode", mapParams);
  }

  public static void logOpenRechargeView(String via) {
    Map<String, Object> mapParams = new HashMap<String, Object>();
    mapParams.put("af_channel", via);
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "open-recharge-view", mapParams);
  }

  public static void logCloseWebview(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "close_webview",null);
  }
  public static void logAutobetRedblack(String result){
    Map<String, Object> mapParams = new HashMap<String, Object>();
    mapParams.put("af_param_1", result);
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "autobet-redblack", mapParams);
  }

  public static void logEnterGameScene(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "entergamescene",null);
  }


  public static void logBackGame(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "back-game",null);
  }

  public static void logSubmitPaytm(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "submit-paytm",null);
  }


  public static void logSubmitCashfree(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "submit-cashfree",null);
  }

  public static void logPhoneParameter(){
    Map<String, Object> mapParams = new HashMap<String, Object>();
    // Values from SystemHelper fill the generic numbered slots, so readers of the event must know
    // which slot holds which property.
    mapParams.put(AFInAppEventParameterName.PARAM_1, SystemHelper.getSerial());
    mapParams.put(AFInAppEventParameterName.PARAM_2, SystemHelper.getBoard());
    mapParams.put(AFInAppEventParameterName.PARAM_3, SystemHelper.getBrand());
    mapParams.put(AFInAppEventParameterName.PARAM_4, SystemHelper.getBrand());
    mapParams.put(AFInAppEventParameterName.PARAM_5, SystemHelper.getCpuAbi());
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "phone_parameter", mapParams);
  }


  public static void logSaveInformation(){
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "save-information",null);
  }


  public static void logAutobetRedblackStart(){
    // This uses the same event name as logAutobetRedblack but sends no parameters, so the two can
    // only be told apart by whether "af_param_1" is present.
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "autobet-redblack",null);
  }

  public static void logPhoneInfo(){
    Map<String, Object> mapParams = new HashMap<String, Object>();
    // The slot scheme is the same as in logPhoneParameter, with a different property set and event
    // name.
    mapParams.put(AFInAppEventParameterName.PARAM_1, SystemHelper.getDevice());
    mapParams.put(AFInAppEventParameterName.PARAM_2, SystemHelper.getManufacturer());
    mapParams.put(AFInAppEventParameterName.PARAM_3, SystemHelper.getModel());
    mapParams.put(AFInAppEventParameterName.PARAM_4, SystemHelper.getProduct());
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "phoneinfo", mapParams);
  }


  public static void logFacebookLoginCancel(){
    // FacebookAuth's login callback calls this when the dialog is cancelled.
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "facebooklogin-cancel",null);
  }


  public static void logFacebookLoginError(){
    // FacebookAuth's login callback calls this when the SDK reports an error.
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "facebooklogin-error",null);
  }


  public static void logGoogleLoginFailure(){
    // GoogleSignIn calls this from handleSignInError whenever a sign-in step throws.
    AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity(), "gplogin-failure",null);
  }
}
