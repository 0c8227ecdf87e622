/*
 * Stores each navigation setting in one private SharedPreferences file: one setter per setting
 * writes its fixed key, and generic getters read any key with a default. The popup windows read
 * these same literal keys back, so renaming a key in a setter means renaming it wherever it is
 * read. The broadcast mute flag is the exception: it goes into a static field on the route
 * activity, not into preferences, and so lasts only as long as the process.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.navi.AmapRouteActivity;

/**
 * Navigation settings kept in SharedPreferences, under the keys the popup windows read back.
 */
public final class NaviSettings {
    /**
     * Every method opens this same file, so all setters and getters share one store for the app.
     */
    private static final String PREFERENCES_NAME = "navi_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a
     * getter called right after sees the new value; a failed disk write is not reported to the
     * caller.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void setStrategyTab1(Context context, boolean selected) {
        putBoolean(context, "NAVI_STRATEGY_TAB1", selected);
    }

    public static void setStrategyTab2(Context context, boolean selected) {
        putBoolean(context, "NAVI_STRATEGY_TAB2", selected);
    }

    public static void setStrategyTab3(Context context, boolean selected) {
        putBoolean(context, "NAVI_STRATEGY_TAB3", selected);
    }

    public static void setStrategyTab4(Context context, boolean selected) {
        putBoolean(context, "NAVI_STRATEGY_TAB4", selected);
    }

    public static void setDayNightMode(Context context, int mode) {
        putInt(context, "DAY_NIGHT_MODE", mode);
    }

    public static void setCarDirection(Context context, int direction) {
        putInt(context, "CAR_DIRECTION_MODE", direction);
    }

    public static void setScaleAutoChange(Context context, boolean enabled) {
        putBoolean(context, "SCALE_AUTO_CHANGE", enabled);
    }

    public static void setBroadcastMode(Context context, int mode) {
        putInt(context, "SCALE_BROADCAST_CHANGE", mode);
    }

    /**
     * The mute flag lives in AmapRouteActivity.isMuteMode, where restoreBroadcastSelection reads
     * it.
     */
    public static void setBroadcastMuted(Context context, boolean muted) {
        // Nothing is written to preferences, so this flag resets to false whenever the process
        // restarts.
        AmapRouteActivity.isMuteMode = muted;
    }

    /**
     * Returns defaultValue when the key was never written; a key stored as a boolean makes
     * SharedPreferences throw ClassCastException here.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    /**
     * Unset keys read as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
