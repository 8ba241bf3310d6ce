/*
 * Robolectric tests that call Frapper the way script does and check what reaches the AppsFlyer,
 * Firebase and Facebook app-event SDKs, read back from the log lines under each SDK's tag. Setup
 * fixes the Build fields, launches AppActivity and clears the log, so each test compares only the
 * entries its own calls wrote, in call order. The link test launches with a VIEW intent instead
 * and reads the attribution and conversion callbacks that Java handed to the engine.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.calvarex.frapper.Frapper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestBase {

    @Before
    public void startTheApp() {
        // These values are set before launch so the expected strings can name them, e.g.
        // phone_parameter reports serial-1, board-1, brand-1 twice and arm64-v8a, and phoneinfo
        // reports device-1, maker-1, model-1 and product-1.
        for (String[] field : new String[][] {{"SERIAL", "serial-1"}, {"BOARD", "board-1"}, {"BRAND", "brand-1"},
                {"CPU_ABI", "arm64-v8a"}, {"DEVICE", "device-1"}, {"MANUFACTURER", "maker-1"}, {"MODEL", "model-1"},
                {"PRODUCT", "product-1"}}) {
            ReflectionHelpers.setStaticField(Build.class, field[0], field[1]);
        }
        launch();
        // Clearing after launch drops whatever startup logged, so each expected list starts with
        // the test's first call.
        ShadowLog.clear();
    }

    @Test
    public void appsFlyerEventsFromScript() {
        Frapper.sendSubmitPaytmEventFrapper();
        Frapper.sendSubmitCashFreeEventFrapper();
        Frapper.sendPhoneParameterEventFrapper();
        Frapper.sendSaveInformationEventFrapper();
        Frapper.sendRedBlackAutoBetEventFrapper();
        Frapper.sendPhoneInfoEventFrapper();
        // This event is logged under the same name, af_login, as sendLoginEventFrapper further
        // down.
        Frapper.sendEnterLoginSceneEventFrapper();
        // The JSON value is parsed into the event's parameter map: level=3 and mode=x.
        Frapper.sendEventFrapper("custom", "{\"level\":3,\"mode\":\"x\"}");
        // Text that is not JSON still sends the event, with an empty map ("broken {}"), rather
        // than throwing.
        Frapper.sendEventFrapper("broken", "not json");
        Frapper.sendEntryEventFrapper();
        Frapper.sendEnterGameSceneEventFrapper();
        Frapper.sendCloseWebViewEventFrapper();
        Frapper.sendBackGameEventFrapper();
        Frapper.sendCompleteRegistrationEventFrapper("google");
        Frapper.sendOpenRechargeViewEventFrapper("shop");
        Frapper.sendFirstPurchaseEventFrapper(9.5f, "INR");
        Frapper.sendPurchaseEventFrapper(19.5f, "INR");
        Frapper.sendLevelAchievedEventFrapper(3);
        Frapper.sendLoginEventFrapper();
        Frapper.sendRechargeModeEventFrapper("upi");
        // An entry reads "name map". A null map means the event carries no values. The order
        // inside each map is the map's own iteration order (af_param_5 first), not the order the
        // values were added.
        assertEquals(Arrays.asList("submit-paytm null", "submit-cashfree null",
                "phone_parameter {af_param_5=arm64-v8a, af_param_4=brand-1, af_param_3=brand-1, af_param_2=board-1, af_param_1=serial-1}",
                "save-information null", "autobet-redblack null",
                "phoneinfo {af_param_4=product-1, af_param_3=model-1, af_param_2=maker-1, af_param_1=device-1}",
                "af_login null", "custom {mode=x, level=3}", "broken {}", "entry null", "entergamescene null",
                "close_webview null", "back-game null", "af_complete_registration {af_registration_method=google}",
                "open-recharge-view {af_channel=shop}", "af_first_purchase {af_currency=INR, af_revenue=9.5}",
                "af_purchase {af_currency=INR, af_revenue=19.5}", "af_level_achieved {af_level=3}", "af_login null",
                "recharge-mode {af_channel=upi}"), messages("AppsFlyer"));
    }

    @Test
    public void attributionOfTheOpeningLinkReachesScript() throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?campaign=spring"),
                RuntimeEnvironment.getApplication(), AppActivity.class));
        List<String> script = script();
        // The query parameters of the opening link reach script first, as a JSON object, through
        // the attribution callback.
        assertEquals("window.Frapper.onAppsFlyeronAppOpenAttribution('{\"campaign\":\"spring\"}')", script.get(0));
        String conversion = script.get(1);
        assertTrue(conversion.startsWith("window.Frapper.onAppsFlyerConversionDataSuccess('"));
        // The payload is cut from the first '{' to the last '}' of the call so it can be parsed as
        // JSON. A plain launch reports Organic instead.
        JSONObject data = new JSONObject(conversion.substring(conversion.indexOf('{'), conversion.lastIndexOf('}') + 1));
        assertEquals("Non-organic", data.getString("af_status"));
        assertEquals("spring", data.getString("campaign"));
    }

    @Test
    public void firebaseEventsFromScript() {
        // The arguments land in these keys: tax=gold, shipping=coins, coupon=data, and both
        // item_name and item_category of the single item are sig.
        Frapper.fireBaseLogPurchaseFrapper("t-1", 9.5f, "INR", "gold", "coins", "sig", "data");
        Frapper.fireBaseLogRefundFrapper("t-2", 4.5f, "INR", "gold", "coins", "sig");
        Frapper.fireBaseLogLoginFrapper("google");
        Frapper.fireBaseLogSignUpFrapper("email");
        Frapper.fireBaseLogEventFrapper("custom", "{\"score\":10}");
        // Unlike AppsFlyer, Firebase gets nothing for text that is not JSON: the expected list has
        // no "broken" entry.
        Frapper.fireBaseLogEventFrapper("broken", "not json");
        Frapper.fireBaseLogUnlockAchievementFrapper("ach-1");
        Frapper.fireBaseLogSpendVirtualCurrencyFrapper("sword", "gems", 5f);
        Frapper.fireBaseLogEarnVirtualCurrencyFrapper("gems", 7f, "reward");
        assertEquals(Arrays.asList(
                "purchase coupon=data shipping=coins tax=gold items=[Bundle[{item_name=sig, item_category=sig}]] value=9.5 currency=INR transaction_id=t-1",
                "refund shipping=coins tax=gold items=[Bundle[{item_name=sig, item_category=sig}]] value=4.5 currency=INR transaction_id=t-2",
                "login method=google", "sign_up method=email", "custom score=10", "unlock_achievement achievement_id=ach-1",
                "spend_virtual_currency item_name=sword virtual_currency_name=gems value=5.0",
                "earn_virtual_currency virtual_currency_name=gems value=7.0 currency=reward"), messages("FirebaseAnalytics"));
    }

    @Test
    public void facebookEventsFromScript() {
        // Each line reads "logger event …". Calls made before facebookNewLoggerFrapper go through
        // the default logger.
        Frapper.facebookLogPurchaseFrapper(99, "INR");
        Frapper.facebookLogSubscribeEventFrapper("sub-1", "INR", 30);
        Frapper.facebookLogUnlockAchievementEventFrapper("first win");
        Frapper.facebookLogAchieveLevelEventFrapper("5");
        Frapper.facebookLogSpendCreditsEventFrapper("gems", "sku-1", "bundle", 20);
        // This call logs nothing itself. After it, the int event still shows the default logger,
        // while the JSON and activate-app events show app-2.
        Frapper.facebookNewLoggerFrapper("app-2");
        Frapper.facebookNewIntLoggrtFrapper("coins", 7);
        Frapper.facebookNewJsonLoggrtFrapper("json", "{\"a\":1}");
        // Text that is not JSON produces no line, so ten calls give eight lines.
        Frapper.facebookNewJsonLoggrtFrapper("broken", "not json");
        Frapper.facebookLogActivatedAppEventFrapper("app-2");
        assertEquals(Arrays.asList("default fb_mobile_purchase 99 INR",
                "default Subscribe 30.0 Bundle[{fb_currency=INR, fb_order_id=sub-1}]",
                "default fb_mobile_achievement_unlocked Bundle[{fb_description=first win}]",
                "default fb_mobile_level_achieved Bundle[{fb_level=5}]",
                "default fb_mobile_spent_credits 20.0 Bundle[{fb_content=gems, fb_content_type=bundle, fb_content_id=sku-1}]",
                "default coins 7.0", "app-2 json Bundle[{a=1}]", "app-2 fb_mobile_activate_app"), messages("AppEventsLogger"));
        // This runs after the log check. The currency must be an ISO code, and "rupee" makes the
        // purchase throw IllegalArgumentException.
        try {
            Frapper.facebookLogPurchaseFrapper(99, "rupee");
            fail("a purchase needs an ISO currency code");
        } catch (IllegalArgumentException expected) {
        }
    }
}
