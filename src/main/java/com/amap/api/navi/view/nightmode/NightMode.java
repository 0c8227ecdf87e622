package com.amap.api.navi.view.nightmode;

/**
 * A view or window that switches between its night and day look.
 */
public interface NightMode {
    void processNightMode(boolean inNightMode);
}
