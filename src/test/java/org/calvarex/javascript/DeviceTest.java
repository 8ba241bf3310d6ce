/*
 * Tests of the device facts and phone features that Frapper exposes to script. Each test sets a
 * value through Build fields, Robolectric shadows, settings tables or a sticky broadcast, then
 * reads it back through Frapper. The IDs are checked against hashes rebuilt here from the same
 * inputs, and the sharing checks pop each started intent to inspect the chooser title and the
 * wrapped target.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.calvarex.frapper.Frapper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    @Before
    public void startTheApp() {
        launch();
    }

    /**
     * %032x pads with leading zeros, which BigInteger's hex form would drop, so the digest is
     * always 32 lowercase hex digits.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void reportsTheDevicesFacts() throws Exception {
        // These are set after launch and still show up in the results, so Frapper reads the Build
        // fields when each call is made.
        String[][] build = {{"BOARD", "board"}, {"BRAND", "brand-12"}, {"CPU_ABI", "x86"}, {"DEVICE", "dev"},
                {"MANUFACTURER", "maker"}, {"MODEL", "model-x1"}, {"PRODUCT", "p"}, {"SERIAL", "SN123"}};
        for (String[] field : build) {
            ReflectionHelpers.setStaticField(Build.class, field[0], field[1]);
        }
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A phone answers Settings.System's android_id from Settings.Secure; Robolectric keeps two tables.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Level 7 on a scale of 8 is 7 * 100 / 8 = 87.5, and 87 is expected, so the fraction is
        // dropped.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 8));
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // The short ID's high bits come from the hash of the fixed digit string, and its low bits
        // from the serial's hash. Each int hash is widened to long.
        String uuid = new UUID(("35" + "5833581").hashCode(), "SN123".hashCode()).toString();
        assertEquals(uuid, Frapper.getDevShortIDFrapper());
        // The device ID is the MD5 of MAC + serial + short ID. The IMEI below puts the Android ID
        // in front of the same three.
        assertEquals(md5("02:00:00:aa:bb:cc" + "SN123" + uuid), Frapper.getDeviceIDFrapper());
        assertEquals(md5("a1b2c3" + "02:00:00:aa:bb:cc" + "SN123" + uuid), Frapper.getIMEIFrapper());
        assertEquals("02:00:00:aa:bb:cc", Frapper.getMacAddressFrapper());
        assertEquals("board", Frapper.getBoardFrapper());
        assertEquals("a1b2c3", Frapper.getAndroidIDFrapper());
        assertEquals("SN123", Frapper.getSerialFrapper());
        assertEquals("brand-12", Frapper.getBrandFrapper());
        // With no network operator set, the MCC is -1.
        assertEquals(-1, Frapper.getNetworkOperatorMCCFrapper());
        shadowOf(telephony).setNetworkOperatorName("India");
        shadowOf(telephony).setNetworkOperator("40445");
        // The MCC is the first three digits of the operator code: "40445" gives 404.
        assertEquals(404, Frapper.getNetworkOperatorMCCFrapper());
        assertEquals(1L, Frapper.getVersionCodeFrapper());
        assertFalse(Frapper.isDebugFrapper());
        // Changing the flag on the live ApplicationInfo changes the answer at once, so the flag is
        // read on every call.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Frapper.isDebugFrapper());
        assertEquals("soul.rummy.soulrummy.premium.experience", Frapper.getPackageNameFrapper());
        assertEquals(87, Frapper.getBatteryFrapper());
    }

    @Test
    public void clipboardVibrationScreenAndOrientation() {
        // An empty clipboard gives "", not null.
        assertEquals("", Frapper.getTextFromClipboardFrapper());
        Frapper.copyTextToClipboardFrapper("code 42");
        assertEquals("code 42", Frapper.getTextFromClipboardFrapper());

        Frapper.vibratorFrapper();
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Frapper.setKeepScreenOnFrapper(true);
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag isolates it from the window's other flags.
        assertEquals(keepScreenOn, activity.getWindow().getAttributes().flags & keepScreenOn);
        Frapper.setKeepScreenOnFrapper(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & keepScreenOn);

        Frapper.setOrientationFrapper("PORTRAIT");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        Frapper.setOrientationFrapper("LANDSCAPE");
        // An unknown value such as "sideways" leaves the previous landscape request in place.
        Frapper.setOrientationFrapper("sideways");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    /**
     * Pops the next started activity, checks that it is a chooser with the given title, and
     * returns the intent it wraps.
     */
    private Intent nextChooserTarget(String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void sharesThroughAChooserOrStraightToAPackage() {
        Frapper.shareToPhoneTextFrapper("Play with me", "Share with");
        Intent text = nextChooserTarget("Share with");
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Play with me", text.getStringExtra(Intent.EXTRA_TEXT));

        Frapper.shareImageFrapper("/sdcard/a.png", "Share image");
        // The path is put into the stream as a Uri parsed as it stands, with no file scheme added.
        assertEquals(Uri.parse("/sdcard/a.png"), nextChooserTarget("Share image").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        Frapper.sendMoreImageFrapper("/sdcard/a.png,/sdcard/b.png", "Share images");
        Intent images = nextChooserTarget("Share images");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        // The comma-separated paths become one stream list, in the same order.
        assertEquals(new ArrayList<>(Arrays.asList(Uri.parse("/sdcard/a.png"), Uri.parse("/sdcard/b.png"))),
                images.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));

        Frapper.sendEmailFrapper("Write to us", "help@example.com");
        assertEquals(Uri.parse("mailto:help@example.com"), nextChooserTarget("Write to us").getData());

        // When the package is not installed, the call returns false and starts nothing. Once it is
        // installed, the call returns true and sends straight to it without a chooser.
        assertFalse(Frapper.shareTextToPackageFrapper("hi", "com.example.chat"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        shadowOf(activity.getPackageManager()).installPackage(chat);
        assertTrue(Frapper.shareTextToPackageFrapper("hi", "com.example.chat"));
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.chat", direct.getPackage());
        assertEquals("hi", direct.getStringExtra(Intent.EXTRA_TEXT));
    }
}
