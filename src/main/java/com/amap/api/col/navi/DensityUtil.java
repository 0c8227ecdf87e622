package com.amap.api.col.navi;

import android.content.Context;

/**
 * Converts dp values to pixels at the display's density.
 */
public final class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
