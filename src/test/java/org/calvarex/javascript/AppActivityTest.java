/*
 * Tests of AppActivity start-up. A launch as task root must add a Cocos2dxGLSurfaceView with a
 * fixed EGL configuration, register the activity with Cocos2dxHelper, log the signing key hash,
 * activate Facebook app events, make Firebase usable and report an organic conversion to script. A
 * second instance that is not task root must do none of this. Every other activity in the package
 * must show its own tagged layout.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.ViewGroup;

import com.calvarex.frapper.Frapper;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest extends AppTestBase {

    @Test
    public void startsTheEngineViewAndTheSdks() throws Exception {
        launch();

        Object view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        // The chooser's size fields are read by reflection, in the order red, green, blue, alpha,
        // depth, stencil.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        int[] config = new int[6];
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < names.length; i++) {
            config[i] = (Integer) ReflectionHelpers.getField(chooser, names[i]);
        }
        // That is 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        assertEquals("[5, 6, 5, 0, 16, 8]", java.util.Arrays.toString(config));
        assertSame(activity, Cocos2dxHelper.getActivity());

        byte[] certificate = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        // The expected hash is the Base64 of the SHA digest of the first signature, which
        // AppTestBase sets to fixed bytes. The logged text must match exactly, including any line
        // break that DEFAULT encoding adds.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.DEFAULT),
                messages("KeyHash:").get(0));
        assertTrue(messages("AppEventsLogger").contains("activateApp " + activity.getPackageName()));
        Frapper.fireBaseLogLoginFrapper("guest");
        assertEquals("login method=guest", messages("FirebaseAnalytics").get(0));
        // A launch with no link reports Organic as the conversion status.
        assertTrue(script().contains("window.Frapper.onAppsFlyerConversionDataSuccess('{\"af_status\":\"Organic\"}')"));
    }

    @Test
    public void notTheTaskRootSkipsTheSetUp() {
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // This must be set before setup so the activity's creation already sees that it is not
        // task root.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();

        // Neither the engine registration nor Facebook activation happens for this instance.
        assertNotSame(second.get(), Cocos2dxHelper.getActivity());
        assertTrue(messages("AppEventsLogger").isEmpty());
    }

    @Test
    public void eachScreenOpensWithItsOwnLayout() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES)
                .activities;
        Set<Object> layouts = new HashSet<>();
        for (ActivityInfo info : activities) {
            // AppActivity is skipped because its first content child is the engine view, not a
            // tagged layout.
            if (info.name.equals(AppActivity.class.getName())) {
                continue;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            Object tag = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).getTag();
            assertTrue(info.name + " shows " + tag, String.valueOf(tag).startsWith("frieui_com_calvarex_frieui_"));
            layouts.add(tag);
        }
        // 28 distinct tags means no two screens share a layout. A duplicate tag would shrink the
        // set and fail this check.
        assertEquals(28, layouts.size());
    }
}
