/*
 * Stand-in for the Cocos2d-x JavaScript bridge. There is no script engine here: each script that
 * Java hands to script is written to the log under the tag "Cocos2dxJavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        // Always 0; nothing is evaluated.
        return 0;
    }
}
