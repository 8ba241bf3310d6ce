/*
 * Exposes static entry points through which the game's JavaScript layer reaches Android services:
 * device and system queries, analytics events for several logging backends, sharing, sign-in, the
 * camera and screen orientation. Most outbound methods forward their arguments unchanged to a
 * platform helper and keep no state of their own. Results flow back the other way through the
 * on-prefixed callbacks, and each of those queues a Runnable on the Cocos2d-x GL thread. That
 * Runnable builds a call to a window.Frapper function and evaluates it through the JavaScript
 * bridge. Every string argument passes through escapeJs before it is embedded in a single-quoted
 * literal.
 */
package com.calvarex.frapper;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.calvarex.platform.GameEventLogger;
import com.calvarex.platform.FacebookEventLogger;
import com.calvarex.platform.FacebookAuth;
import com.calvarex.platform.FacebookShare;
import com.calvarex.platform.FirebaseEventLogger;
import com.calvarex.platform.GoogleSignIn;
import com.calvarex.platform.GooglePlayConnector;
import com.calvarex.platform.SystemHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Keeps no fields and declares every member static, so all calls go through the class itself and
 * no shared state exists between them.
 */
public class Frapper {

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // A null value comes back as null, and the string concatenation in the callbacks turns it
        // into the text null inside the quotes, so onTakePhoto(null) evaluates
        // window.Frapper.onTakePhoto('null').
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first, or the backslashes added for quotes and line breaks
        // would be doubled again; for example it's becomes it\'s. Raw CR, LF, U+2028 and U+2029
        // are turned into escape sequences because JavaScript treats them as line terminators that
        // would end the literal early.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public static boolean shareTextToPackageFrapper(String text, String pkgName) {
        return SystemHelper.shareTextToPackage(text, pkgName);
    }

    public static String getDevShortIDFrapper() {
        return SystemHelper.getDeviceUuid();
    }

    public static String getDeviceIDFrapper() {
        return SystemHelper.getDeviceHash();
    }

    public static void sendSubmitPaytmEventFrapper() {
        GameEventLogger.logSubmitPaytm();
    }

    public static void sendSubmitCashFreeEventFrapper() {
        GameEventLogger.logSubmitCashfree();
    }

    public static void sendPhoneParameterEventFrapper() {
        GameEventLogger.logPhoneParameter();
    }

    public static void sendSaveInformationEventFrapper() {
        GameEventLogger.logSaveInformation();
    }

    public static void sendRedBlackAutoBetEventFrapper() {
        GameEventLogger.logAutobetRedblackStart();
    }

    public static void sendPhoneInfoEventFrapper() {
        GameEventLogger.logPhoneInfo();
    }

    /**
     * This makes the same call as sendLoginEventFrapper, so entering the login scene and logging
     * in are recorded as the same event.
     */
    public static void sendEnterLoginSceneEventFrapper() {
        GameEventLogger.logLogin();
    }

    /**
     * The extra data is handed over as the raw string the caller supplies, with no parsing or
     * checking here.
     */
    public static void sendEventFrapper(String event, String moreData) {
        GameEventLogger.logJsonEvent(event, moreData);
    }

    public static void sendEntryEventFrapper() {
        GameEventLogger.logEntry();
    }

    public static void sendEnterGameSceneEventFrapper() {
        GameEventLogger.logEnterGameScene();
    }

    public static void sendCloseWebViewEventFrapper() {
        GameEventLogger.logCloseWebview();
    }

    public static void sendBackGameEventFrapper() {
        GameEventLogger.logBackGame();
    }

    public static void sendCompleteRegistrationEventFrapper(String via) {
        GameEventLogger.logRegistration(via);
    }

    public static void sendOpenRechargeViewEventFrapper(String via) {
        GameEventLogger.logOpenRechargeView(via);
    }

    public static void sendFirstPurchaseEventFrapper(float value, String currency) {
        GameEventLogger.logFirstPurchase(value, currency);
    }

    public static void sendPurchaseEventFrapper(float value, String currency) {
        GameEventLogger.logPurchase(value, currency);
    }

    public static void sendLevelAchievedEventFrapper(int level) {
        GameEventLogger.logLevelAchieved(level);
    }

    public static void sendLoginEventFrapper() {
        GameEventLogger.logLogin();
    }

    public static void sendRechargeModeEventFrapper(String mode) {
        GameEventLogger.logRecharge(mode);
    }
    /**
     * All seven arguments are forwarded unchanged and in the same order, including the signature
     * and the raw purchase data.
     */
    public static void fireBaseLogPurchaseFrapper(String itemId,
                                                  float itemPrice,
                                                  String currency,
                                                  String itemName,
                                                  String cat,
                                                  String signature,
                                                  String purchaseData) {
        FirebaseEventLogger
                .logPurchase(itemId, itemPrice, currency, itemName, cat, signature, purchaseData);
    }

    public static void fireBaseLogLoginFrapper(String method) {
        FirebaseEventLogger.logLogin(method);
    }

    public static void fireBaseLogSignUpFrapper(String method) {
        FirebaseEventLogger.logSignUp(method);
    }

    public static void fireBaseLogEventFrapper(String eventName, String bundleJsonData) {
        FirebaseEventLogger.logCustomEvent(eventName, bundleJsonData);
    }

    public static void fireBaseLogUnlockAchievementFrapper(String achievementId) {
        FirebaseEventLogger.logUnlockAchievement(achievementId);
    }

    /**
     * Takes the same fields as the purchase logger except the purchase data, and forwards them in
     * the same order.
     */
    public static void fireBaseLogRefundFrapper(String itemId,
                                                float itemPrice,
                                                String currency,
                                                String itemName,
                                                String cat,
                                                String signature) {
        FirebaseEventLogger.logRefund(itemId, itemPrice, currency, itemName, cat, signature);
    }

    public static void fireBaseLogSpendVirtualCurrencyFrapper(String itemName, String itemCat,
            float itemCount) {
        FirebaseEventLogger.logSpendVirtualCurrency(itemName, itemCat, itemCount);
    }

    public static void fireBaseLogEarnVirtualCurrencyFrapper(
            String virtualCurrencyType
            , float itemCount
            , String itemCategory) {
        FirebaseEventLogger.logEarnVirtualCurrency(virtualCurrencyType, itemCount, itemCategory);
    }

    public static void sendEmailFrapper(String packageName, String email) {
        SystemHelper.sendEmail(packageName, email);
    }

    /**
     * Splitting on commas means a path that itself contains a comma is cut into two entries.
     * Trailing empty pieces are dropped, so "a.png,b.png," yields two Uris. An empty string still
     * yields one Uri parsed from "", and a null list throws a NullPointerException.
     */
    public static void sendMoreImageFrapper(String imagePathList, String imgMime) {
        String[] imageList = imagePathList.split(",");
        ArrayList<Uri> list = new ArrayList<>();
        for (int i = 0; i < imageList.length; i++) {
            list.add(Uri.parse(imageList[i]));
        }
        SystemHelper.shareImages(list, imgMime);
    }

    public static void shareImageFrapper(String imagePath, String imgMime) {
        SystemHelper.shareImage(Uri.parse(imagePath), imgMime);
    }

    public static void shareToPhoneTextFrapper(String title, String description) {
        SystemHelper.shareText(title, description);
    }

    /**
     * Interactive sign-in starts only when checkSilentSignIn returns false; otherwise the silent
     * attempt is left to complete on its own.
     */
    public static void signInByGoogleFrapper() {
        if (!GoogleSignIn.checkSilentSignIn()) {
            GoogleSignIn.signIn();
        }
    }

    public static void startConnectGooglePlayFrapper() {
        GooglePlayConnector.start();
    }

    /**
     * An IOException from takePhoto is printed and swallowed, so the caller receives no signal
     * that the capture failed to start.
     */
    public static void getPhotoFrapper() {
        try {
            SystemHelper.takePhoto();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void getImageFrapper() {
        SystemHelper.pickPhoto();
    }

    /**
     * Takes the resulting path. The script is evaluated on the Cocos2d-x GL thread, where the
     * JavaScript engine runs, instead of on whatever thread delivers the result.
     */
    public static void onTakePhoto(final String path) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onTakePhoto('" + escapeJs(path) + "')");
            }
        });
    }

    /**
     * Follows the same GL-thread path as onTakePhoto, but hands the chosen album path to a
     * separate JavaScript handler.
     */
    public static void onPickAlbum(final String path) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onPickAlbum('" + escapeJs(path) + "')");
            }
        });
    }

    public static String getMacAddressFrapper() {
        return SystemHelper.getMacAddress();
    }
    public static String getBoardFrapper() {
        return SystemHelper.getBoard();
    }
    public static String getAndroidIDFrapper() {
        return SystemHelper.getAndroidId();
    }
    public static String getSerialFrapper() {
        return SystemHelper.getSerial();
    }
    public static String getBrandFrapper() {
        return SystemHelper.getBrand();
    }
    /**
     * Both reflection exceptions from getDeviceId are printed and turned into an empty string, so
     * callers see "" instead of an exception. Any other exception still propagates.
     */
    public static String getIMEIFrapper() {
        try {
            return SystemHelper.getDeviceId();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getTextFromClipboardFrapper() {
        return SystemHelper.getClipboardText();
    }

    public static void copyTextToClipboardFrapper(final String text) {
        Cocos2dxHelper.copyTextToClipboard(text);
    }
    public static String getPackageNameFrapper() {
        return Cocos2dxHelper.getPackageName();
    }
    /**
     * The level reported by Cocos2dxHelper is multiplied by 100, and the int cast truncates toward
     * zero; for example 0.456 gives 45.
     */
    public static int getBatteryFrapper() {
        return (int)(Cocos2dxHelper.getBatteryLevel() * 100);
    }
    public static long getVersionCodeFrapper() {
        return SystemHelper.getVersionCode();
    }

    /**
     * The outcome reaches JavaScript as a quoted string rather than a boolean, so the handler
     * receives whatever text the caller passed.
     */
    public static void onFacebookLogin(final String isSuccess) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onFacebookLogin('" + escapeJs(isSuccess) + "')");
            }
        });
    }

    /**
     * Takes no arguments, so the script is a fixed call and nothing needs escaping.
     */
    public static void onFacebookShare() {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onFacebookShare()");
            }
        });
    }

    public static int getNetworkOperatorMCCFrapper() {
        return SystemHelper.getMobileCountryCode();
    }

    public static boolean isDebugFrapper() {
        return SystemHelper.isDebuggable();
    }

    public static void vibratorFrapper() {
        Cocos2dxHelper.vibrate(0.3f);
    }

    public static void facebookLogPurchaseFrapper(int itemPrice, String currency) {
        FacebookEventLogger.logPurchase(itemPrice, currency);
    }

    public static void facebookLoginFrapper() {
        FacebookAuth.login();
    }

    public static void facebookLogoutFrapper() {
        FacebookAuth.logout();
    }

    public static void facebookSetUserInfoFrapper() {
        FacebookAuth.fetchUserInfo();
    }

    /**
     * The user-info value is escaped as one string, so any structured content must already be
     * serialized by the caller.
     */
    public static void onFacebookUserInfo(final String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onFacebookUserInfo('" + escapeJs(value) + "')");
            }
        });
    }

    public static void facebookLogSubscribeEventFrapper(String subscriptionID, String currency, int subscriptionDuration) {
        FacebookEventLogger.logSubscribe(subscriptionID, currency, subscriptionDuration);
    }

    public static void facebookLogUnlockAchievementEventFrapper(String desc) {
        FacebookEventLogger.logAchievement(desc);
    }

    public static void facebookLogAchieveLevelEventFrapper(String level) {
        FacebookEventLogger.logLevelAchieved(level);
    }

    public static void facebookLogSpendCreditsEventFrapper(String contentData, String contentData_Type, String eventData, int credit) {
           FacebookEventLogger.logSpentCredits(contentData, contentData_Type, eventData, credit);
    }
    /**
     * Forwards only the app id. Whether the other Facebook logging calls depend on this one is
     * decided inside FacebookEventLogger, not here.
     */
    public static void facebookNewLoggerFrapper(String appId) {
         FacebookEventLogger.newLogger(appId);
    }
    /**
     * Forwards the event name together with a single integer value.
     */
    public static void facebookNewIntLoggrtFrapper(String eventName, int value) {
         FacebookEventLogger.logEventWithValue(eventName, value);
    }
    /**
     * Forwards the JSON text as a string, with no parsing at this level.
     */
    public static void facebookNewJsonLoggrtFrapper(String eventName, String jsonStr) {
         FacebookEventLogger.logJsonEvent(eventName, jsonStr);
    }
    public static void facebookLogActivatedAppEventFrapper(String appId) {
        FacebookEventLogger.logActivateApp(appId);
    }

    /**
     * Declares Throwable, so anything FacebookShare.share throws reaches the bridge caller
     * unchanged.
     */
    public static void facebookShareFrapper(String msg) throws Throwable {
        FacebookShare.share(msg);
    }

    public static void setKeepScreenOnFrapper(boolean b) {
        Cocos2dxHelper.setKeepScreenOn(b);
    }

    /**
     * The orientation request runs on the activity's UI thread via runOnUiThread, since this
     * method may be called from another thread.
     */
    public static void setOrientationFrapper(final String strOri) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string must be exactly PORTRAIT or LANDSCAPE, with matching case. Any other
                // value changes nothing, and a null throws inside the Runnable on the UI thread.
                // The sensor variants still let the device flip between the two sides of the
                // chosen orientation.
                if (strOri.equals("PORTRAIT")) {
                    Cocos2dxHelper.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (strOri.equals("LANDSCAPE")) {
                   Cocos2dxHelper.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        });
    }

    public static void onAppsFlyeronAppOpenAttribution(final String appsFlyerAttributionData) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The attribution data is passed through as one escaped string, so the JavaScript
                // side receives exactly the text it was given.
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onAppsFlyeronAppOpenAttribution('" + escapeJs(appsFlyerAttributionData) + "')");
            }
        });
    }

    public static void onAppsFlyerConversionDataSuccess(final String appsFlyerConversionData) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Delivers the conversion data the same way, as a single escaped string argument.
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onAppsFlyerConversionDataSuccess('" + escapeJs(appsFlyerConversionData) + "')");
            }
        });
    }

    public static void onGoogleReferrerGetArgs(final String referArgs) {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onGoogleReferrerGetArgs('" + escapeJs(referArgs) + "')");
            }
        });
    }

    /**
     * The four values become four quoted arguments in the order id, cellNumber, accountName,
     * thumbnailUrl. Each is escaped separately, so a null field arrives as 'null' and does not
     * shift the others.
     */
    public static void onGooglePlaySignInResult(final String id,
            final String cellNumber,
            final String accountName,
            final String thumbnailUrl)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.Frapper.onGooglePlaySignInResult(" +
                        "'"+escapeJs(id)+"'," +
                        "'"+escapeJs(cellNumber)+"'," +
                        "'"+escapeJs(accountName)+"'," +
                        "'"+escapeJs(thumbnailUrl)+"')");
            }
        });
    }
}
