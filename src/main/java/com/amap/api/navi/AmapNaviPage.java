package com.amap.api.navi;

/**
 * Page-wide options of the navigation screens, one instance for the process.
 */
public final class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();
    private boolean showRouteStrategyPreferenceView = true;

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public final boolean isShowRouteStrategyPreferenceView() {
        return showRouteStrategyPreferenceView;
    }

    public final void setShowRouteStrategyPreferenceView(boolean show) {
        this.showRouteStrategyPreferenceView = show;
    }
}
