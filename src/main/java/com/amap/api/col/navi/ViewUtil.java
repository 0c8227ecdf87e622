package com.amap.api.col.navi;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resource and inflation helpers for the navigation views.
 */
public final class ViewUtil {
    /**
     * The tab style set the host picks: com.zz.tiexie.R.drawable.abc_btn_check_material,
     * abc_btn_borderless_material, or any other value for the third set.
     */
    public static int styleId;

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }
}
