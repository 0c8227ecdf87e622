package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.navi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tip that shows a suggested change from one path to another and when it was suggested.
 */
public class SuggestPathPopView extends ForbiddenTipView {
    /** Height of the tip strip, in dp. */
    public static final int TIP_HEIGHT = 48;

    public SuggestPathPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows both paths and updateTime, a millisecond timestamp, as a clock time, then shows the
     * tip.
     */
    public void updatePathInfo(String initialPath, String revisedPath, long updateTime) {
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(updateTime));
        setText(getResources().getString(R.string.navi_sdk_suggest_path, initialPath, revisedPath, time));
        showTip();
    }
}
