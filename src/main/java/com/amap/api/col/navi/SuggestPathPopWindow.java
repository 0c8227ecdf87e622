/*
 * Shows a non-focusable, full-width strip at the tip height that hosts a SuggestPathPopView with
 * path comparison text. showPathInfo passes in the two path strings and the time, and hooks the
 * view's hide event so that the window dismisses itself once the tip hides.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.amap.api.navi.R;
import com.amap.api.navi.view.ForbiddenTipView;
import com.amap.api.navi.view.SuggestPathPopView;

public final class SuggestPathPopWindow extends PopupWindow {
    private SuggestPathPopView tipView;

    public SuggestPathPopWindow(Context context) {
        View rootView = ViewUtil.inflate(context, R.layout.amap_navi_lbs_route_foot_layout_suggestpath, null);
        tipView = (SuggestPathPopView) rootView.findViewById(R.id.navi_sdk_lbs_suggestpath_tip);
        tipView.setBackgroundResource(com.zz.tiexie.R.drawable.titleMarginStart);
        setContentView(rootView);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The tip height is given in dp and converted to pixels here, so the strip is exactly as
        // tall as the tip view.
        setHeight(DensityUtil.dpToPx(context, SuggestPathPopView.TIP_HEIGHT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the screen behind keeps receiving key input while the strip is shown.
        setFocusable(false);
    }

    public final void showPathInfo(String initialPath, String revisedPath, long updateTime) {
        tipView.updatePathInfo(initialPath, revisedPath, updateTime);
        // Each call replaces the previous listener. Only onTipHide acts, and it dismisses this
        // window.
        tipView.setTipListener(new ForbiddenTipView.TipVisibleListener() {
            @Override
            public void onTipShow() {
            }

            @Override
            public void onTipHide() {
                SuggestPathPopWindow.this.dismiss();
            }
        });
    }
}
