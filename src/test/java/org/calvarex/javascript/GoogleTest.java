/*
 * Tests of Google sign-in and the Play install referrer through Frapper. Setup clears the last
 * signed-in account before launch, so each test starts with no held account. Sign-in needs the
 * Play services package installed. Its results arrive under request code 1, and only a result with
 * account extras reaches script. Later calls report the held account at once. The referrer is read
 * through a bound service, and only a non-empty utm_medium value is passed to script.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.calvarex.frapper.Frapper;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest extends AppTestBase {
    /**
     * The Play Store's install-referrer service, which the referrer tests bind to a stub answering
     * with a fixed string.
     */
    private static final ComponentName REFERRER_SERVICE = new ComponentName(
            "com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    @Before
    public void startWithNoAccount() {
        // This is cleared before launch so that no account from an earlier test is held.
        GoogleSignIn.setLastSignedInAccount(null);
        launch();
        ShadowLog.clear();
    }

    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void signsInThenReportsTheHeldAccountAtOnce() {
        // Without this package, sign-in logs a failure and starts nothing.
        install("com.google.android.gms", 1);
        ShadowActivity shadow = shadowOf(activity);
        Frapper.signInByGoogleFrapper();
        assertEquals(1, shadow.getLastIntentSenderRequest().requestCode);

        shadow.callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        shadow.callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        // Neither a cancel nor an OK result without account extras reaches script.
        assertTrue(script().isEmpty());
        shadow.callOnActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra("id", "id-7").putExtra("phone", "+100").putExtra("name", "Bob").putExtra("photo", "bob.png"));
        // The fourth argument, the photo, is empty in this first report.
        assertEquals(Arrays.asList("window.Frapper.onGooglePlaySignInResult('id-7','+100','Bob','')"), script());

        Frapper.signInByGoogleFrapper();
        // The second call reports the held account at once, this time with the photo.
        assertEquals("window.Frapper.onGooglePlaySignInResult('id-7','+100','Bob','bob.png')", script().get(1));
    }

    @Test
    public void withoutPlayServicesTheFailureIsLogged() {
        Frapper.signInByGoogleFrapper();
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(Arrays.asList("gplogin-failure null"), messages("AppsFlyer"));
    }

    private void answerReferrer(String referrer) {
        // Binding to the referrer component now reaches a stub that answers with this string.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                REFERRER_SERVICE, new GetInstallReferrerService(referrer));
        Frapper.startConnectGooglePlayFrapper();
        // Idling runs the posted work so the referrer answer can reach script before the caller
        // looks.
        idle();
    }

    @Test
    public void sendsTheReferrersUtmMediumOnly() {
        answerReferrer("utm_source=a&utm_medium=cpc");
        // With no Play Store package and no resolvable service, the connection yields nothing.
        assertTrue("no Play Store, no referrer", script().isEmpty());

        install(REFERRER_SERVICE.getPackageName(), 90000000);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = REFERRER_SERVICE.getPackageName();
        service.serviceInfo.name = REFERRER_SERVICE.getClassName();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(REFERRER_SERVICE), service);

        answerReferrer("utm_source=a&utm_medium=cpc");
        // Only the utm_medium value goes to script, here cpc.
        assertEquals(Arrays.asList("window.Frapper.onGoogleReferrerGetArgs('cpc')"), script());
        answerReferrer("utm_source=a&utm_medium=");
        answerReferrer("utm_source=b");
        // An empty utm_medium or a missing one sends nothing, so the count stays at one.
        assertEquals(1, script().size());
    }
}
