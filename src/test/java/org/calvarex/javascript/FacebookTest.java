/*
 * Tests of Facebook sign-in, user info and sharing driven through Frapper. Results are fed back to
 * the activity with Robolectric's receiveResult. Setup logs out and clears the log, so each test
 * starts with no stored token. A successful sign-in stores the token, and later logins report it
 * straight to script until logout. Cancelled, failed or invalid requests reach no script, and
 * sign-in cancel and error are logged under AppsFlyer.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calvarex.frapper.Frapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends AppTestBase {
    /**
     * The shadow of the launched activity, used to pop the for-result intents Frapper starts and
     * to deliver their results.
     */
    private ShadowActivity shadow;

    @Before
    public void startSignedOut() {
        launch();
        Frapper.facebookLogoutFrapper();
        shadow = shadowOf(activity);
        ShadowLog.clear();
    }

    private Intent signInScreen() {
        // Pops the next for-result start and checks that it is the sign-in screen.
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.login.LOGIN", screen.getAction());
        return screen;
    }

    private void signIn(String token) {
        Frapper.facebookLoginFrapper();
        // The extras user_id, name and picture come back to script as id, name and icon.
        shadow.receiveResult(signInScreen(), Activity.RESULT_OK, new Intent()
                .putExtra("token", token).putExtra("user_id", "42").putExtra("name", "Ann").putExtra("picture", "ann.png"));
    }

    @Test
    public void logsInThenReportsTheStoredTokenAtOnceUntilLogout() {
        signIn("token-1");
        assertEquals(Arrays.asList("window.Frapper.onFacebookLogin('token-1')"), script());

        // With a stored token, no sign-in screen starts and a second login callback goes to script
        // at once.
        Frapper.facebookLoginFrapper();
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(2, script().size());

        Frapper.facebookLogoutFrapper();
        Frapper.facebookLoginFrapper();
        // After logout the screen opens again, and no script is added until a result arrives.
        signInScreen();
        assertEquals(2, script().size());
    }

    @Test
    public void reportsTheSignedInUsersInfo() {
        Frapper.facebookSetUserInfoFrapper();
        // Before sign-in there is no user, so nothing is reported.
        assertTrue(script().isEmpty());

        signIn("token-2");
        Frapper.facebookSetUserInfoFrapper();
        // Index 1 is used because index 0 is the login callback from signIn.
        assertEquals("window.Frapper.onFacebookUserInfo('{\"icon\":\"ann.png\",\"id\":\"42\",\"name\":\"Ann\"}')", script().get(1));
    }

    @Test
    public void sharesALinkAndAPhoto() throws Throwable {
        // Share type 0 shares the shareUrl as a link.
        Frapper.facebookShareFrapper("{\"shareType\":0,\"shareUrl\":\"https://example.com/game\",\"imgPath\":\"\"}");
        Intent link = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("https://example.com/game"), link.getParcelableExtra("link", Uri.class));
        shadow.receiveResult(link, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("window.Frapper.onFacebookShare()"), script());

        File image = new File(activity.getCacheDir(), "share.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Share type 2 decodes the file at imgPath into the photos list. A width of 30 shows the
        // bitmap was read from the file.
        Frapper.facebookShareFrapper("{\"shareType\":2,\"shareUrl\":\"\",\"imgPath\":\"" + image.getPath() + "\"}");
        Intent photo = shadow.getNextStartedActivityForResult().intent;
        ArrayList<Bitmap> photos = photo.getParcelableArrayListExtra("photos", Bitmap.class);
        assertEquals(30, photos.get(0).getWidth());
        shadow.receiveResult(photo, Activity.RESULT_OK, null);
        assertEquals(2, script().size());
    }

    @Test
    public void cancelErrorAndMissingFileReachNoScript() throws Throwable {
        Frapper.facebookLoginFrapper();
        shadow.receiveResult(signInScreen(), Activity.RESULT_CANCELED, null);
        Frapper.facebookLoginFrapper();
        // An OK result without a token counts as an error, not a login.
        shadow.receiveResult(signInScreen(), Activity.RESULT_OK, new Intent());
        // Cancel and error go only to the AppsFlyer log, not to script.
        assertEquals(Arrays.asList("facebooklogin-cancel null", "facebooklogin-error null"), messages("AppsFlyer"));

        Frapper.facebookShareFrapper("{\"shareType\":0,\"shareUrl\":\"https://example.com/game\",\"imgPath\":\"\"}");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Frapper.facebookShareFrapper("{\"shareType\":2,\"shareUrl\":\"\",\"imgPath\":\"/no/such/file.png\"}");
        Frapper.facebookShareFrapper("{\"shareType\":1,\"shareUrl\":\"\",\"imgPath\":\"\"}");
        Frapper.facebookShareFrapper("not json");
        // A missing image file, share type 1 and text that is not JSON start no activity at all.
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(script().isEmpty());
    }
}
