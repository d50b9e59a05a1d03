/*
 * Stand-in for the cocos2d-x engine's activity, which is not in this repository and is not rebuilt:
 * a plain Activity, so that AppActivity starts without the engine's native library and renderer.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * This body is empty, unlike the engine's activity, which builds its GL view and loads the native
 * library on create.
 */
public class Cocos2dxActivity extends Activity {
}
