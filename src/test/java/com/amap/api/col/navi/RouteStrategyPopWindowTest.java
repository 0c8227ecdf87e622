/*
 * Drives RouteStrategyPopWindow under Robolectric against a real Activity, tapping its views by id
 * and checking selection state, stored NaviSettings values, listener reports and logs. Windows are
 * built through open, which attaches a listener that records every callback as a "kind:value"
 * string in reported, so tests can assert the order of reports. Several settings are static and
 * outlive a window: ViewUtil.styleId, the mute flag, the page option and the dismiss countdown, so
 * setUp resets each of them before every test.
 */
package com.amap.api.col.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The runner supplies Android framework classes on the JVM, so views inflate and take clicks
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteStrategyPopWindowTest {
    private Activity activity;
    /**
     * Shared by every window opened in one test and kept in callback order; tests clear it when
     * earlier taps should not count.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        // 0 matches neither named drawable, so windows use the third tab style set unless a test
        // changes this.
        ViewUtil.styleId = 0;
        AmapRouteActivity.isMuteMode = false;
        AmapNaviPage.getInstance().setShowRouteStrategyPreferenceView(true);
        // The countdown is static, so a value left by an earlier test would shift the countdown
        // assertions.
        RouteStrategyPopWindow.resetDismissCountdown();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * extended true builds the full window with broadcast, car direction and day/night sections;
     * false builds the compact one, where those sections are GONE.
     */
    private RouteStrategyPopWindow open(boolean extended) {
        RouteStrategyPopWindow window = new RouteStrategyPopWindow(activity, extended);
        window.setListener(new RouteStrategyPopWindow.StrategyListener() {
            @Override
            public void onNightModeChanged(int mode) {
                reported.add("night:" + mode);
            }

            @Override
            public void onScaleAutoChanged(boolean enabled) {
                reported.add("scale:" + enabled);
            }

            @Override
            public void onCarDirectionChanged(int mode) {
                reported.add("car:" + mode);
            }

            @Override
            public void onBroadcastModeChanged(int mode) {
                reported.add("broadcast:" + mode);
            }
        });
        return window;
    }

    /**
     * Generic so callers get the type they assign to without a cast; a wrong type throws
     * ClassCastException at the assignment.
     */
    private static <T extends View> T view(RouteStrategyPopWindow window, int id) {
        return window.getContentView().findViewById(id);
    }

    private static void tap(RouteStrategyPopWindow window, int id) {
        // performClick runs the click listener synchronously, so its effects can be checked on the
        // next line.
        view(window, id).performClick();
    }

    private static boolean selected(RouteStrategyPopWindow window, int id) {
        return view(window, id).isSelected();
    }

    /**
     * Broadcast options are RadioButtons and use checked state, while tabs, day/night texts and
     * car direction buttons use isSelected.
     */
    private static boolean checked(RouteStrategyPopWindow window, int id) {
        return ((RadioButton) view(window, id)).isChecked();
    }

    @Test
    public void extendedWindowRestoresStoredSettingsWithoutReporting() {
        // Settings made by taps in this first window must come back in the second, which reads
        // them from NaviSettings when it is built.
        RouteStrategyPopWindow first = open(true);
        tap(first, R.id.navi_sdk_strategy_select_tab1);
        tap(first, R.id.navi_sdk_strategy_select_tab3);
        tap(first, R.id.navi_sdk_rly_btn_center);
        tap(first, R.id.navi_sdk_nightmode_select_night);
        tap(first, R.id.navigation_2d_north_radio_btn);
        // The checkbox starts checked, so this tap turns it off and the second window must show it
        // unchecked.
        tap(first, R.id.chk_scale_auto_change);
        // Reports and logs from the setup taps are cleared so the assertions below see only what
        // building the second window does.
        reported.clear();
        ShadowLog.reset();

        RouteStrategyPopWindow window = open(true);

        assertEquals(View.VISIBLE, view(window, R.id.navi_sdk_rly_broadcast).getVisibility());
        assertEquals(View.VISIBLE, view(window, R.id.navigation_mode_view).getVisibility());
        assertEquals(View.VISIBLE, view(window, R.id.navigation_dayNight_mode).getVisibility());
        // -1 is MATCH_PARENT, so the extended window fills the screen in both directions.
        assertEquals(-1, window.getWidth());
        assertEquals(-1, window.getHeight());
        // The window background must be a ColorDrawable, or this cast fails.
        assertEquals(0xb0000000, ((ColorDrawable) window.getBackground()).getColor());
        assertTrue(selected(window, R.id.navi_sdk_strategy_select_tab1));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab2));
        assertTrue(selected(window, R.id.navi_sdk_strategy_select_tab3));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab4));
        // The center tap stored broadcast mode 1, and with mute off the stored mode picks the
        // checked button.
        assertTrue(checked(window, R.id.navi_sdk_rly_btn_center));
        assertFalse(checked(window, R.id.navi_sdk_rly_btn_left));
        assertTrue(selected(window, R.id.navi_sdk_nightmode_select_night));
        assertFalse(selected(window, R.id.navi_sdk_nightmode_select_auto));
        assertTrue(selected(window, R.id.navigation_2d_north_radio_btn));
        assertFalse(selected(window, R.id.navigation_3d_up_radio_btn));
        assertFalse(((CheckBox) view(window, R.id.chk_scale_auto_change)).isChecked());
        // Restoring state must set views without firing the listener or writing to the composite
        // log.
        assertTrue(reported.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("composite").isEmpty());
    }

    @Test
    public void compactWindowLoadsTheStyleSetThatStyleIdPicks() {
        // Each row is a styleId value, the tab text color when unselected and the color once
        // selected; the last row covers any id other than the two named drawables.
        int[][] styles = {
                {com.zz.tiexie.R.drawable.abc_btn_check_material, 0xB4343437, 0xFF343437},
                {com.zz.tiexie.R.drawable.abc_btn_borderless_material, 0x7F202022, 0xCC202022},
                {0, Color.BLACK, Color.WHITE}};
        for (int[] style : styles) {
            ViewUtil.styleId = style[0];
            RouteStrategyPopWindow window = open(false);
            assertEquals(View.GONE, view(window, R.id.navi_sdk_rly_broadcast).getVisibility());
            assertEquals(View.GONE, view(window, R.id.navigation_mode_view).getVisibility());
            assertEquals(View.GONE, view(window, R.id.navigation_dayNight_mode).getVisibility());

            // Colors are read only after this call, which applies the style set that styleId
            // picks.
            window.refreshTabStyles();
            TextView text = view(window, R.id.navi_sdk_strategy_select_tab1_text);
            assertEquals(style[1], text.getCurrentTextColor());
            assertNotNull(view(window, R.id.navi_sdk_strategy_select_tab1).getBackground());
            assertNotNull(((ImageView) view(window, R.id.navi_sdk_strategy_select_tab1_image)).getDrawable());

            tap(window, R.id.navi_sdk_strategy_select_tab1);
            assertEquals(style[2], text.getCurrentTextColor());
            // Unselects tab1 again so its stored flag is false when the next row's window is
            // built.
            tap(window, R.id.navi_sdk_strategy_select_tab1);
        }
    }

    @Test
    public void tabTapTogglesStoresAndRestylesIt() {
        RouteStrategyPopWindow window = open(false);
        window.refreshTabStyles();
        int[] tabs = {R.id.navi_sdk_strategy_select_tab1, R.id.navi_sdk_strategy_select_tab2,
                R.id.navi_sdk_strategy_select_tab3, R.id.navi_sdk_strategy_select_tab4};
        int[] texts = {R.id.navi_sdk_strategy_select_tab1_text, R.id.navi_sdk_strategy_select_tab2_text,
                R.id.navi_sdk_strategy_select_tab3_text, R.id.navi_sdk_strategy_select_tab4_text};
        // Tabs are turned on and off one at a time, so the rule tying tab4 to tabs 2 and 3 never
        // fires here; with styleId 0 a selected tab's text is white and an unselected one black.
        for (int i = 0; i < 4; i++) {
            tap(window, tabs[i]);
            assertTrue(selected(window, tabs[i]));
            // The key is NAVI_STRATEGY_TAB plus the tab number, so i = 0 checks
            // NAVI_STRATEGY_TAB1.
            assertTrue(NaviSettings.getBoolean(activity, "NAVI_STRATEGY_TAB" + (i + 1)));
            assertEquals(Color.WHITE, ((TextView) view(window, texts[i])).getCurrentTextColor());
            tap(window, tabs[i]);
            assertFalse(selected(window, tabs[i]));
            assertFalse(NaviSettings.getBoolean(activity, "NAVI_STRATEGY_TAB" + (i + 1)));
            assertEquals(Color.BLACK, ((TextView) view(window, texts[i])).getCurrentTextColor());
        }
    }

    /**
     * Tab4 excludes tabs 2 and 3 both ways: selecting tab4 clears them and their stored flags, and
     * selecting tab2 or tab3 clears tab4.
     */
    @Test
    public void tab4IsNeverOnWithTab2OrTab3() {
        RouteStrategyPopWindow window = open(true);
        tap(window, R.id.navi_sdk_strategy_select_tab2);
        tap(window, R.id.navi_sdk_strategy_select_tab3);
        tap(window, R.id.navi_sdk_strategy_select_tab4);
        assertTrue(selected(window, R.id.navi_sdk_strategy_select_tab4));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab2));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab3));
        assertFalse(NaviSettings.getBoolean(activity, "NAVI_STRATEGY_TAB2"));
        assertFalse(NaviSettings.getBoolean(activity, "NAVI_STRATEGY_TAB3"));

        tap(window, R.id.navi_sdk_strategy_select_tab3);
        assertTrue(selected(window, R.id.navi_sdk_strategy_select_tab3));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab4));
        assertFalse(NaviSettings.getBoolean(activity, "NAVI_STRATEGY_TAB4"));
        // Tab4 goes on again here and clears tab3, so the tab2 tap below checks the rule from
        // tab2's side.
        tap(window, R.id.navi_sdk_strategy_select_tab4);
        tap(window, R.id.navi_sdk_strategy_select_tab2);
        assertTrue(selected(window, R.id.navi_sdk_strategy_select_tab2));
        assertFalse(selected(window, R.id.navi_sdk_strategy_select_tab4));
    }

    @Test
    public void broadcastChoiceReachesEngineSettingsListenerAndLaterWindows() {
        // The engine is process-wide, so this is the same object the window drives.
        AMapNavi navi = AMapNavi.getInstance(activity);
        RouteStrategyPopWindow window = open(true);
        // With no stored mode and mute off, the left option, mode 2, starts checked.
        assertTrue(checked(window, R.id.navi_sdk_rly_btn_left));

        // Center is mode 1: the engine keeps speaking, its broadcast mode becomes 1 and
        // SCALE_BROADCAST_CHANGE stores 1.
        tap(window, R.id.navi_sdk_rly_btn_center);
        assertTrue(navi.speaking);
        assertEquals(1, navi.broadcastMode);
        assertEquals(1, NaviSettings.getInt(activity, "SCALE_BROADCAST_CHANGE", 2));

        // Right mutes: speech stops and the listener hears 3, but the stored mode stays 1 because
        // mute is kept in AmapRouteActivity.isMuteMode, not in preferences.
        tap(window, R.id.navi_sdk_rly_btn_right);
        assertFalse(navi.speaking);
        assertEquals(1, NaviSettings.getInt(activity, "SCALE_BROADCAST_CHANGE", 2));
        // Mute wins over the stored mode.
        assertTrue(checked(open(true), R.id.navi_sdk_rly_btn_right));

        // Left unmutes with mode 2, and a new window shows left checked, so the mute flag must
        // have been cleared.
        tap(window, R.id.navi_sdk_rly_btn_left);
        assertTrue(navi.speaking);
        assertEquals(2, navi.broadcastMode);
        assertTrue(checked(open(true), R.id.navi_sdk_rly_btn_left));

        // One report per tap, in tap order: center 1, right 3, left 2.
        assertEquals(Arrays.asList("broadcast:1", "broadcast:3", "broadcast:2"), reported);
        // Index 1 holds the mute tap's entry, which fits one composite log message per broadcast
        // tap, in tap order.
        assertEquals("broadcast:3", ShadowLog.getLogsForTag("composite").get(1).msg);
    }

    @Test
    public void dayNightTextsSelectStoreAndReport() {
        RouteStrategyPopWindow window = open(true);
        // Indexed by mode: auto 0, day 1, night 2, so texts[mode] is the view for that mode.
        int[] texts = {R.id.navi_sdk_nightmode_select_auto, R.id.navi_sdk_nightmode_select_day,
                R.id.navi_sdk_nightmode_select_night};
        // The order 1, 2, 0 makes each tap move selection off the previous choice; after each tap
        // exactly one text is selected and the stored mode matches it.
        for (int mode : new int[] {1, 2, 0}) {
            tap(window, texts[mode]);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == mode, selected(window, texts[i]));
            }
            assertEquals(mode, NaviSettings.getInt(activity, "DAY_NIGHT_MODE", -1));
        }
        assertEquals(Arrays.asList("night:1", "night:2", "night:0"), reported);
    }

    @Test
    public void carDirectionButtonsSelectStoreAndReport() {
        RouteStrategyPopWindow window = open(true);
        // 2D north stores 1 and 3D up stores 2; selecting one unselects the other.
        tap(window, R.id.navigation_2d_north_radio_btn);
        assertTrue(selected(window, R.id.navigation_2d_north_radio_btn));
        assertFalse(selected(window, R.id.navigation_3d_up_radio_btn));
        assertEquals(1, NaviSettings.getInt(activity, "CAR_DIRECTION_MODE", -1));
        tap(window, R.id.navigation_3d_up_radio_btn);
        assertTrue(selected(window, R.id.navigation_3d_up_radio_btn));
        assertFalse(selected(window, R.id.navigation_2d_north_radio_btn));
        assertEquals(2, NaviSettings.getInt(activity, "CAR_DIRECTION_MODE", -1));
        assertEquals(Arrays.asList("car:1", "car:2"), reported);
    }

    @Test
    public void storedValuesOutOfRangeSelectNothing() {
        // Day/night takes only 0 to 2 and car direction only 1 or 2, so 3 and 0 are out of range
        // and the window must select no option at all rather than fall back to a default.
        NaviSettings.setDayNightMode(activity, 3);
        NaviSettings.setCarDirection(activity, 0);
        RouteStrategyPopWindow window = open(true);
        assertFalse(selected(window, R.id.navi_sdk_nightmode_select_auto));
        assertFalse(selected(window, R.id.navi_sdk_nightmode_select_day));
        assertFalse(selected(window, R.id.navi_sdk_nightmode_select_night));
        assertFalse(selected(window, R.id.navigation_3d_up_radio_btn));
        assertFalse(selected(window, R.id.navigation_2d_north_radio_btn));
    }

    @Test
    public void scaleCheckboxStoresAndReports() {
        RouteStrategyPopWindow window = open(true);
        // With nothing stored, the checkbox starts checked.
        assertTrue(((CheckBox) view(window, R.id.chk_scale_auto_change)).isChecked());
        tap(window, R.id.chk_scale_auto_change);
        // A default of true makes this pass only if false was actually written.
        assertFalse(NaviSettings.getBoolean(activity, "SCALE_AUTO_CHANGE", true));
        assertEquals(Arrays.asList("scale:false"), reported);
    }

    @Test
    public void completeButtonDismissesAndTouchRestartsCountdown() {
        RouteStrategyPopWindow window = open(true);
        // The window must be showing for touches to reach its root view and for isShowing to
        // change.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Runs main-looper tasks posted by showing the window before the countdown is read.
        ShadowLooper.idleMainLooper();
        RouteStrategyPopWindow.decrementDismissCountdown();
        RouteStrategyPopWindow.decrementDismissCountdown();
        // The reset value is 10, so two decrements leave 8.
        assertEquals(8, RouteStrategyPopWindow.getDismissCountdown());

        long now = SystemClock.uptimeMillis();
        // A touch down anywhere on the window restarts the countdown at 10.
        window.getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(10, RouteStrategyPopWindow.getDismissCountdown());

        assertTrue(window.isShowing());
        // The complete button dismisses at once, without waiting for the countdown.
        tap(window, R.id.navi_sdk_strategy_select_complete);
        assertFalse(window.isShowing());
    }

    @Test
    public void nightModeSwitchesTheDefaultStyleOnly() {
        RouteStrategyPopWindow window = open(true);
        int nightText = activity.getResources().getColor(R.color.navi_sdk_night_text);
        int dayText = activity.getResources().getColor(R.color.navi_sdk_day_text);
        TextView auto = view(window, R.id.navi_sdk_nightmode_select_auto);
        TextView radio = view(window, R.id.navi_sdk_rly_btn_left);
        TextView check = view(window, R.id.chk_scale_auto_change);

        // In the default style set, night mode recolors the content background and the text of the
        // day/night texts, radio buttons and checkbox.
        window.processNightMode(true);
        assertEquals(activity.getResources().getColor(R.color.navi_sdk_night_background),
                ((ColorDrawable) window.getContentView().getBackground()).getColor());
        assertEquals(nightText, auto.getCurrentTextColor());
        assertEquals(nightText, radio.getCurrentTextColor());
        assertEquals(nightText, check.getCurrentTextColor());

        window.processNightMode(false);
        assertEquals(activity.getResources().getColor(R.color.navi_sdk_day_background),
                ((ColorDrawable) window.getContentView().getBackground()).getColor());
        assertEquals(dayText, auto.getCurrentTextColor());

        // With the borderless style set, processNightMode leaves the text in its day color.
        ViewUtil.styleId = com.zz.tiexie.R.drawable.abc_btn_borderless_material;
        window.processNightMode(true);
        assertEquals(dayText, auto.getCurrentTextColor());
    }

    @Test
    public void hiddenStrategySectionMovesBroadcastUp() {
        // Hiding the strategy section through AmapNaviPage removes it and zeroes the broadcast
        // row's top margin, so no gap is left above it.
        AmapNaviPage.getInstance().setShowRouteStrategyPreferenceView(false);
        RouteStrategyPopWindow window = open(true);
        assertEquals(View.GONE, view(window, R.id.navi_sdk_layout_strategy).getVisibility());
        View broadcast = view(window, R.id.navi_sdk_rly_broadcast);
        assertEquals(0, ((LinearLayout.LayoutParams) broadcast.getLayoutParams()).topMargin);
    }
}
