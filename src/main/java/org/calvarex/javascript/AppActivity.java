/*
 * Hosts the Cocos2d-x game view and passes Android callbacks on to platform helper classes.
 * onCreate sets the keyboard pan mode and then initializes the engine helper and the analytics,
 * Facebook and game-event helpers, but only when this instance is the root of its task. Every
 * activity result goes to the Google sign-in, Facebook auth, Facebook share and photo handlers.
 * Permission results with request codes 1 and 2 go on to take or pick a photo, but only when every
 * requested permission was granted.
 */
package org.calvarex.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.calvarex.platform.FacebookAuth;
import com.calvarex.platform.FacebookEventLogger;
import com.calvarex.platform.FacebookShare;
import com.calvarex.platform.FirebaseEventLogger;
import com.calvarex.platform.GameEventLogger;
import com.calvarex.platform.GoogleSignIn;
import com.calvarex.platform.SystemHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four handlers receive every result whatever its request code, in this order.
        GoogleSignIn.onActivityResult(requestCode, resultCode, data);

        FacebookAuth.onActivityResult(requestCode, resultCode, data);
        FacebookShare.onActivityResult(requestCode, resultCode, data);

        SystemHelper.onPhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the mode is in place when the window is built. With
        // this mode the keyboard pans the window rather than resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        androidx.multidex.MultiDex.install(this);

        // When this instance is not the root of its task, it returns here and none of the helper
        // initialization below runs.
        if (!isTaskRoot()) {
            return;
        }

        Cocos2dxHelper.init(this);

        FirebaseEventLogger.init();
        FacebookAuth.init();
        FacebookEventLogger.init();
        FacebookShare.init();
        GameEventLogger.init(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The alpha size is 0, so the surface has no alpha channel.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 colour with a 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 leads to takePhoto and code 2 to pickPhoto. Any other code gets only the
        // superclass handling.
        if (requestCode == 1 || requestCode == 2) {
            // Android delivers empty result arrays when a request is interrupted. In that case
            // nothing happens.
            if (grantResults.length > 0) {
                List<String> deniedPermission = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    // The permission at the same index is collected.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermission.add(permissions[i]);
                    }
                }
                // For example, permissions [A, B] with results [GRANTED, DENIED] collect B, so no
                // photo action starts.
                if (deniedPermission.isEmpty()) {
                    // all asked permissions granted
                    if (requestCode == 2) {
                        SystemHelper.pickPhoto();
                    } else if (requestCode == 1) {
                        try {
                            SystemHelper.takePhoto();
                        } catch (IOException e) {
                            // The failure is only logged, so no photo is taken and the caller is
                            // not told.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including for a non-root instance whose init calls in onCreate
        // were skipped.
        GameEventLogger.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
