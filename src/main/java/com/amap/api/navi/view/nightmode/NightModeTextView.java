package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.navi.R;

/**
 * A TextView with a night look: light text at night, dark text by day.
 */
public class NightModeTextView extends TextView implements NightMode {
    public NightModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean inNightMode) {
        setTextColor(getResources().getColor(inNightMode ? R.color.navi_sdk_night_text : R.color.navi_sdk_day_text));
    }
}
