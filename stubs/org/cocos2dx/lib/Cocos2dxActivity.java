/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). The game's own
 * activity extends it; runOnGLThread queues the task on the main looper, which plays the engine's
 * thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // The engine instead queues this on its GL surface view.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
