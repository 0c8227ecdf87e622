package com.amap.api.navi;

import android.app.Activity;

/**
 * The route screen. It holds the voice-broadcast mute flag that the strategy overlay restores.
 */
public class AmapRouteActivity extends Activity {
    public static boolean isMuteMode;
}
