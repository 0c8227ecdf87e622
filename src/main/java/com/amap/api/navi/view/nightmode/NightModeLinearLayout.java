package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.amap.api.navi.R;

/**
 * A LinearLayout with a night look: a dark background at night, a light one by day.
 */
public class NightModeLinearLayout extends LinearLayout implements NightMode {
    public NightModeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean inNightMode) {
        setBackgroundColor(getResources().getColor(inNightMode ? R.color.navi_sdk_night_background : R.color.navi_sdk_day_background));
    }
}
