/*
 * Checks that SuggestPathPopWindow is a full-width strip TIP_HEIGHT dp tall, that showPathInfo
 * fills and shows its tip with both path names and the clock time, and that tapping the tip hides
 * it and closes the window.
 */
package com.amap.api.col.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.amap.api.navi.view.SuggestPathPopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SuggestPathPopWindowTest {
    @Test
    public void stripShowsPathInfoAndDismissesWhenTipHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuggestPathPopWindow window = new SuggestPathPopWindow(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // TIP_HEIGHT dp rounded to pixels: at density 1.0 that is 48 px, at 1.5 it is 72;
        // DensityUtil's add-0.5-and-truncate equals Math.round for positive values.
        assertEquals(Math.round(SuggestPathPopView.TIP_HEIGHT * density), window.getHeight());
        assertEquals(-1, window.getWidth());

        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        long updateTime = 1_700_000_000_000L;
        window.showPathInfo("Ring Road", "Riverside Avenue", updateTime);
        TextView tip = window.getContentView().findViewById(R.id.navi_sdk_lbs_suggestpath_tip);
        // Formatted the same way as updatePathInfo, with the default locale and time zone, so the
        // check holds in any zone.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(updateTime));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(com.zz.tiexie.R.drawable.titleMarginStart, shadowOf(tip.getBackground()).getCreatedFromResId());
        assertTrue(tip.getText().toString().contains("Ring Road"));
        assertTrue(tip.getText().toString().contains("Riverside Avenue"));
        assertTrue(tip.getText().toString().contains(time));

        // A tap hides the tip through ForbiddenTipView, and the window is expected to dismiss
        // itself when the tip hides.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(window.isShowing());
    }
}
