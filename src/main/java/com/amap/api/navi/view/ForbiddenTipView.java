/*
 * Makes a TextView act as a dismissible tip: showTip and hideTip change its visibility and then
 * notify the optional listener, and any tap on the view runs hideTip.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A tip that shows itself on request and hides when tapped, telling its listener either way.
 */
public class ForbiddenTipView extends TextView {
    private TipVisibleListener tipListener;

    public ForbiddenTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taps go through hideTip, so the listener hears about them too.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTip();
            }
        });
    }

    public void setTipListener(TipVisibleListener tipListener) {
        this.tipListener = tipListener;
    }

    public void showTip() {
        setVisibility(View.VISIBLE);
        if (tipListener != null) {
            tipListener.onTipShow();
        }
    }

    /**
     * GONE frees the tip's layout space; the listener is told even if the tip was already hidden.
     */
    public void hideTip() {
        setVisibility(View.GONE);
        if (tipListener != null) {
            tipListener.onTipHide();
        }
    }

    public interface TipVisibleListener {
        public void onTipShow();

        public void onTipHide();
    }
}
