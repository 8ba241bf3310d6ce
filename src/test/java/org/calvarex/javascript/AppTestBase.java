package org.calvarex.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Android does and reads what reached script and the SDKs' logs. */
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected AppActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
    }

    /** Launches AppActivity on a device whose app is signed, as every installed app is. */
    protected AppActivity launch(Intent intent) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's package info has no signature by default, and the key-hash log reads
        // signatures[0] from it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).signatures = new Signature[] {new Signature("0a1b2c3d")};
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        // Runs the work that start-up posted to the main looper, such as SDK callbacks, before any
        // log is read.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that Java handed to the engine, once the posted work has run. */
    protected static List<String> script() {
        // Script evaluation is posted, so it reaches the bridge's log only after the looper has
        // run.
        idle();
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * Returns every line logged under the tag since the last clear, oldest first, so callers
     * compare cumulative totals.
     */
    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
