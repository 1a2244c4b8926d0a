/*
 * Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt here). No JS engine
 * runs, so each script that the engine is asked to evaluate is logged under the tag "evalString".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("evalString", value);
    }
}
