/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this repository).
 * It only shows the view that the subclass builds; there is no renderer and no script engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips Cocos2dxHelper.init, unlike the engine.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
