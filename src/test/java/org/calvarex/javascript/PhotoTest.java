/*
 * Tests of taking a photo and picking one from the album through Frapper. Setup clears
 * FileProvider's cache, mounts external storage, launches and registers a camera for capture
 * intents. Missing permissions are requested first, and only a full grant starts the capture or
 * pick. The result is reduced to half its width and height, re-encoded, and its path is sent to
 * script. A cancel deletes the capture file, and unmounted storage shows a toast instead of
 * starting a capture.
 */
package org.calvarex.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calvarex.frapper.Frapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTestBase {
    /**
     * Both permissions are requested together, and both must be granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUpDevice() {
        // Each test has new storage folders, which a phone's FileProvider would never see change.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Storage is mounted before launch. One test unmounts it later to check the toast path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        launch();
        // A resolvable camera activity is registered so the capture intent has somewhere to go.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowLog.clear();
    }

    /** A picture the camera would take: noise, so that a full-quality JPEG of it is large. */
    private static Bitmap noise(int width, int height) {
        // A fixed seed gives the same noise on every run, so file sizes are repeatable.
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Every pixel is opaque with random RGB.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static File reportedFile(String callback) {
        List<String> script = script();
        assertEquals(1, script.size());
        String prefix = "window.Frapper." + callback + "('";
        assertTrue(script.get(0), script.get(0).startsWith(prefix));
        // The path sits between the prefix and the trailing "')", which is two characters.
        return new File(script.get(0).substring(prefix.length(), script.get(0).length() - 2));
    }

    @Test
    public void takesAPhotoAfterThePermissionsAreGranted() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Frapper.getPhotoFrapper();
        // With no permissions granted, the request uses code 1. It also shows up as one for-result
        // start with code 1, and no capture starts yet.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(1, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // Both results are 0 (granted), so the capture now starts with request code 1000.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(1000, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The output Uri comes from the app's FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());

        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            noise(1600, 1200).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

        File photo = reportedFile("onTakePhoto");
        Bitmap result = BitmapFactory.decodeFile(photo.getPath());
        // 1600x1200 becomes 800x600: both sides are halved.
        assertEquals(800, result.getWidth());
        assertEquals(600, result.getHeight());
        // A full-quality JPEG of noise is large, so staying under 512 KB shows the result was
        // re-encoded at lower quality.
        assertTrue("re-encoded at low quality: " + photo.length(), photo.length() < 512 * 1024);
    }

    @Test
    public void picksAPhotoFromTheAlbum() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            noise(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Frapper.getImageFrapper();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Permissions are already granted, so the pick starts at once with request code 2000.
        assertEquals(2000, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Bitmap result = BitmapFactory.decodeFile(reportedFile("onPickAlbum").getPath());
        // 400x300 is halved to 200x150.
        assertEquals(200, result.getWidth());
        assertEquals(150, result.getHeight());
    }

    @Test
    public void aDeniedPermissionOrACancelledCaptureReportsNothing() throws Exception {
        Frapper.getImageFrapper();
        // Without permissions, the album path requests them under code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The second result is -1 (denied), so no pick starts.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[] {0, -1});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        Frapper.getPhotoFrapper();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // This opens and closes the capture file, which shows that it exists before the cancel.
        activity.getContentResolver().openInputStream(output).close();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertTrue(script().isEmpty());
        try {
            // After a cancel the capture file is gone, so opening it throws.
            activity.getContentResolver().openInputStream(output);
            fail("the file made for the capture is still there");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void withoutExternalStorageNoCaptureStarts() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // With storage removed, no capture starts even though the permissions are granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Frapper.getPhotoFrapper();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Abnormal memory!", ShadowToast.getTextOfLatestToast());
    }
}
