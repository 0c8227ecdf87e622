/*
 * Shows a full-screen popup of navigation preferences: four route-strategy toggle tabs, a
 * three-way voice broadcast choice, day/night/auto display mode, 3D-heading-up versus 2D-north-up
 * car direction, and an automatic scale switch. The constructor inflates the layout, restores each
 * control from NaviSettings, and attaches listeners that write the new value back to NaviSettings
 * before passing it to the optional StrategyListener. A static countdown shared by every instance
 * is reset to 10 on each touch inside the popup and on each broadcast change. In extended mode the
 * broadcast, car-direction and day/night sections are shown, and colouring is left to the
 * night-mode views. Otherwise the tab drawables and colours loaded in the constructor are applied
 * by hand.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.amap.api.navi.view.nightmode.NightMode;
import com.amap.api.navi.view.nightmode.NightModeCheckBox;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeRadioButton;
import com.amap.api.navi.view.nightmode.NightModeTextView;

import java.util.LinkedList;
import java.util.List;

public final class RouteStrategyPopWindow extends PopupWindow implements NightMode {
    /**
     * Static, so every instance shares one countdown. It is reset to 10 by any touch inside the
     * popup and by any broadcast change, and decrementDismissCountdown lowers it by exactly one
     * per call with no floor, so it can go below zero.
     */
    private static int dismissCountdown = 10;
    private StrategyListener listener;
    private Context context;
    /**
     * When true, the broadcast, car-direction and day/night sections are visible and no tab
     * drawables are loaded. When false, those sections are hidden and tab styling is applied by
     * hand in handleTabClick and refreshTabStyles.
     */
    private boolean showExtendedOptions;
    private Resources resources;
    /**
     * These tab drawables and the two text colours below are only assigned when
     * showExtendedOptions is false. In extended mode they stay null or 0.
     */
    private Drawable tabBackgroundNormal;
    private Drawable tabBackgroundSelected;
    private int textColorNormal;
    private int textColorSelected;
    private Drawable tab1IconOff;
    private Drawable tab1IconOn;
    private Drawable tab2IconOff;
    private Drawable tab2IconOn;
    private Drawable tab3IconOff;
    private Drawable tab3IconOn;
    private Drawable tab4IconOff;
    private Drawable tab4IconOn;
    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;
    private ImageView tab1Icon;
    private ImageView tab2Icon;
    private ImageView tab3Icon;
    private ImageView tab4Icon;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private TextView tab4Text;
    /**
     * In-memory copies of the persisted NAVI_STRATEGY_TAB1..4 flags. handleTabClick keeps each one
     * equal to its stored value and to its view's selected state.
     */
    private boolean tab1Selected;
    private boolean tab2Selected;
    private boolean tab3Selected;
    private boolean tab4Selected;
    private NightModeLinearLayout rootLayout;
    private NightModeLinearLayout strategyLayout;
    private NightModeLinearLayout broadcastLayout;
    private NightModeLinearLayout modeLayout;
    private NightModeLinearLayout dayNightLayout;
    private NightModeRadioButton broadcastLeftButton;
    private NightModeRadioButton broadcastCenterButton;
    private NightModeRadioButton broadcastRightButton;
    private RadioGroup broadcastGroup;
    private NightModeRadioButton carDirection3dUpButton;
    private NightModeRadioButton carDirection2dNorthButton;
    private NightModeTextView nightModeAutoText;
    private NightModeTextView nightModeDayText;
    private NightModeTextView nightModeNightText;
    private NightModeCheckBox scaleAutoChangeCheckBox;

    public static void resetDismissCountdown() {
        dismissCountdown = 10;
    }

    public static int getDismissCountdown() {
        return dismissCountdown;
    }

    public static void decrementDismissCountdown() {
        dismissCountdown--;
    }

    public final void setListener(StrategyListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the view tree depth-first in pre-order and appends every descendant that implements
     * NightMode. A view that is both a NightMode and a ViewGroup is added first and then searched
     * too. The group passed in is never added itself, so callers add the root separately.
     */
    private void collectNightModeViews(List<NightMode> list, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView instanceof NightMode) {
                list.add((NightMode) childView);
            }
            if (childView instanceof ViewGroup) {
                collectNightModeViews(list, (ViewGroup) childView);
            }
        }
    }

    /**
     * Everything is built here, and the order matters. Broadcast buttons are restored before the
     * RadioGroup listener is attached, so restoring does not fire onBroadcastModeChanged. The
     * night-mode and car-direction listeners only read their view fields when clicked, which is
     * why those fields can be assigned after the listeners are created.
     */
    public RouteStrategyPopWindow(final Context context, boolean showExtendedOptions) {
        this.context = context;
        this.resources = ViewUtil.getResources(context);
        this.showExtendedOptions = showExtendedOptions;

        // Picks one of three tab palettes depending on whether ViewUtil.styleId equals one of two
        // known ids. Any other value falls through to the last branch, which uses black for normal
        // text and white for selected text.
        if (!showExtendedOptions) {
            if (ViewUtil.styleId == com.zz.tiexie.R.drawable.abc_btn_check_material) {
                this.tabBackgroundNormal = resources.getDrawable(com.zz.tiexie.R.drawable.searchHintIcon);
                this.tabBackgroundSelected = resources.getDrawable(com.zz.tiexie.R.drawable.title);
                this.textColorNormal = Color.parseColor("#B4343437");
                this.textColorSelected = Color.parseColor("#FF343437");
                this.tab1IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.multiChoiceItemLayout);
                this.tab1IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.navigationIcon);
                this.tab2IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_barSpinCycleTime);
                this.tab2IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_circleRadius);
                this.tab3IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_rimColor);
                this.tab3IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_spinSpeed);
                this.tab4IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.overlayColor);
                this.tab4IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.paddingStart);
            } else if (ViewUtil.styleId == com.zz.tiexie.R.drawable.abc_btn_borderless_material) {
                this.textColorNormal = Color.parseColor("#7F202022");
                this.textColorSelected = Color.parseColor("#CC202022");
                this.tabBackgroundNormal = resources.getDrawable(com.zz.tiexie.R.drawable.seekBarStyle);
                this.tabBackgroundSelected = resources.getDrawable(com.zz.tiexie.R.drawable.titleMargin);
                this.tab1IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.orientation);
                this.tab1IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.navigationMode);
                this.tab2IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_linearProgress);
                this.tab2IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_fillRadius);
                this.tab3IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.max_count);
                this.tab3IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.maxButtonHeight);
                this.tab4IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.panelMenuListTheme);
                this.tab4IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.panelBackground);
            } else {
                this.textColorNormal = Color.BLACK;
                this.textColorSelected = Color.WHITE;
                this.tabBackgroundNormal = resources.getDrawable(com.coco.pox.R.drawable.screenScaleType);
                this.tabBackgroundSelected = resources.getDrawable(com.zz.tiexie.R.drawable.tickMarkTintMode);
                this.tab1IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.measureWithLargestChild);
                this.tab1IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.navigationContentDescription);
                this.tab2IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_barColor);
                this.tab2IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_barWidth);
                this.tab3IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_progressIndeterminate);
                this.tab3IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.matProg_rimWidth);
                this.tab4IconOff = resources.getDrawable(com.zz.tiexie.R.drawable.overlapAnchor);
                this.tab4IconOn = resources.getDrawable(com.zz.tiexie.R.drawable.paddingEnd);
            }
        }

        // Returning false means the interceptor only observes the touch, so the event still
        // reaches the popup's views. Its sole effect is restarting the shared countdown.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RouteStrategyPopWindow.resetDismissCountdown();
                return false;
            }
        });

        this.rootLayout = (NightModeLinearLayout) ViewUtil.inflate(context, R.layout.amap_navi_lbs_route_foot_layout_strategy, null);
        this.strategyLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navi_sdk_layout_strategy);
        this.broadcastLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navi_sdk_rly_broadcast);
        this.modeLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navigation_mode_view);
        this.dayNightLayout = (NightModeLinearLayout) rootLayout.findViewById(R.id.navigation_dayNight_mode);

        // In non-extended mode all three sections are GONE, which leaves only the strategy tabs
        // and the complete button.
        broadcastLayout.setVisibility(showExtendedOptions ? View.VISIBLE : View.GONE);
        modeLayout.setVisibility(showExtendedOptions ? View.VISIBLE : View.GONE);
        dayNightLayout.setVisibility(showExtendedOptions ? View.VISIBLE : View.GONE);

        rootLayout.findViewById(R.id.navi_sdk_strategy_select_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions thrown while dismissing are printed and swallowed, so a click on the
                // complete button never crashes the host.
                try {
                    RouteStrategyPopWindow.this.dismiss();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        broadcastLeftButton = (NightModeRadioButton) rootLayout.findViewById(R.id.navi_sdk_rly_btn_left);
        broadcastCenterButton = (NightModeRadioButton) rootLayout.findViewById(R.id.navi_sdk_rly_btn_center);
        broadcastRightButton = (NightModeRadioButton) rootLayout.findViewById(R.id.navi_sdk_rly_btn_right);

        // At this point the group has no listener yet, so the restored check does not write
        // settings or notify the listener.
        restoreBroadcastSelection();

        broadcastGroup = (RadioGroup) rootLayout.findViewById(R.id.navi_sdk_rg_broadcast_model);
        broadcastGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a mode. Left gives 2 and center gives 1; both may
                // start inner speech, and both set the mode on the navigator and in NaviSettings.
                // Right gives 3 and only stops inner speech, so the stored broadcast mode keeps
                // its previous value. An unknown id leaves mode at -1, which counts as not muted
                // and is still sent to the listener and the log.
                try {
                    resetDismissCountdown();
                    AMapNavi navi = AMapNavi.getInstance(context);
                    int mode = -1;
                    if (checkedId == R.id.navi_sdk_rly_btn_left) {
                        if (navi.getIsUseInnerVoice()) {
                            navi.startSpeak();
                        }
                        navi.setBroadcastMode(2);
                        NaviSettings.setBroadcastMode(context, 2);
                        mode = 2;
                    } else if (checkedId == R.id.navi_sdk_rly_btn_center) {
                        if (navi.getIsUseInnerVoice()) {
                            navi.startSpeak();
                        }
                        navi.setBroadcastMode(1);
                        NaviSettings.setBroadcastMode(context, 1);
                        mode = 1;
                    } else if (checkedId == R.id.navi_sdk_rly_btn_right) {
                        if (navi.getIsUseInnerVoice()) {
                            navi.stopSpeak();
                        }
                        mode = 3;
                    }

                    // mode 3 means the broadcast is muted
                    NaviSettings.setBroadcastMuted(context, 3 == mode);
                    if (RouteStrategyPopWindow.this.listener != null) {
                        RouteStrategyPopWindow.this.listener.onBroadcastModeChanged(mode);
                    }

                    NaviLogger.log("composite", "broadcast:" + mode);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        tab1View = rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1);
        tab2View = rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2);
        tab3View = rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3);
        tab4View = rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4);

        tab1Icon = (ImageView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1_image);
        tab2Icon = (ImageView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2_image);
        tab3Icon = (ImageView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3_image);
        tab4Icon = (ImageView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4_image);

        tab1Text = (TextView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1_text);
        tab2Text = (TextView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2_text);
        tab3Text = (TextView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3_text);
        tab4Text = (TextView) rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4_text);

        // One shared listener serves all four tabs and routes by view id. The try/catch also
        // covers the nested performClick calls that handleTabClick makes for exclusive tabs.
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    handleTabClick(v.getId());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };

        tab1View.setOnClickListener(tabClickListener);
        tab2View.setOnClickListener(tabClickListener);
        tab3View.setOnClickListener(tabClickListener);
        tab4View.setOnClickListener(tabClickListener);

        // Only the views' selected state is restored here, not the hand-applied drawables. In
        // non-extended mode, refreshTabStyles has to run for the restored tabs to look selected.
        tab1Selected = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB1");
        tab1View.setSelected(tab1Selected);
        tab2Selected = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB2");
        tab2View.setSelected(tab2Selected);
        tab3Selected = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB3");
        tab3View.setSelected(tab3Selected);
        tab4Selected = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB4");
        tab4View.setSelected(tab4Selected);

        View.OnClickListener nightModeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto maps to 0, day to 1 and night to 2, and exactly one of the three labels
                // ends up selected. A click from any other id stores and reports 0 without
                // changing the labels.
                int mode = 0;
                int id = v.getId();
                if (id == R.id.navi_sdk_nightmode_select_auto) {
                    nightModeAutoText.setSelected(true);
                    nightModeDayText.setSelected(false);
                    nightModeNightText.setSelected(false);
                    mode = 0;
                } else if (id == R.id.navi_sdk_nightmode_select_day) {
                    nightModeAutoText.setSelected(false);
                    nightModeDayText.setSelected(true);
                    nightModeNightText.setSelected(false);
                    mode = 1;
                } else if (id == R.id.navi_sdk_nightmode_select_night) {
                    nightModeAutoText.setSelected(false);
                    nightModeDayText.setSelected(false);
                    nightModeNightText.setSelected(true);
                    mode = 2;
                }

                NaviSettings.setDayNightMode(v.getContext(), mode);
                if (RouteStrategyPopWindow.this.listener != null) {
                    RouteStrategyPopWindow.this.listener.onNightModeChanged(mode);
                }
            }
        };

        nightModeAutoText = (NightModeTextView) rootLayout.findViewById(R.id.navi_sdk_nightmode_select_auto);
        nightModeAutoText.setOnClickListener(nightModeClickListener);
        nightModeDayText = (NightModeTextView) rootLayout.findViewById(R.id.navi_sdk_nightmode_select_day);
        nightModeDayText.setOnClickListener(nightModeClickListener);
        nightModeNightText = (NightModeTextView) rootLayout.findViewById(R.id.navi_sdk_nightmode_select_night);
        nightModeNightText.setOnClickListener(nightModeClickListener);

        // Uses the same 0/1/2 encoding as the click listener, with a default of 0 (auto). Any
        // other stored value leaves all three labels unselected.
        int dayNight = NaviSettings.getInt(context, "DAY_NIGHT_MODE", 0);
        if (dayNight == 0) {
            nightModeAutoText.setSelected(true);
            nightModeDayText.setSelected(false);
            nightModeNightText.setSelected(false);
        } else if (dayNight == 1) {
            nightModeAutoText.setSelected(false);
            nightModeDayText.setSelected(true);
            nightModeNightText.setSelected(false);
        } else if (dayNight == 2) {
            nightModeAutoText.setSelected(false);
            nightModeDayText.setSelected(false);
            nightModeNightText.setSelected(true);
        }

        carDirection3dUpButton = (NightModeRadioButton) rootLayout.findViewById(R.id.navigation_3d_up_radio_btn);
        carDirection2dNorthButton = (NightModeRadioButton) rootLayout.findViewById(R.id.navigation_2d_north_radio_btn);

        View.OnClickListener carDirectionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default of 2 means heading-up 3D; the 2D north-up button maps to 1. The
                // choice is stored first and then reported to the listener.
                int direction = 2;
                int id = v.getId();
                if (id == R.id.navigation_3d_up_radio_btn) {
                    carDirection3dUpButton.setSelected(true);
                    carDirection2dNorthButton.setSelected(false);
                    direction = 2;
                } else if (id == R.id.navigation_2d_north_radio_btn) {
                    carDirection3dUpButton.setSelected(false);
                    carDirection2dNorthButton.setSelected(true);
                    direction = 1;
                }

                NaviSettings.setCarDirection(v.getContext(), direction);
                if (RouteStrategyPopWindow.this.listener != null) {
                    RouteStrategyPopWindow.this.listener.onCarDirectionChanged(direction);
                }
            }
        };

        carDirection3dUpButton.setOnClickListener(carDirectionClickListener);
        carDirection2dNorthButton.setOnClickListener(carDirectionClickListener);

        // Restores the car direction with a default of 2, so the 3D-up button is selected on first
        // use. Any stored value other than 1 or 2 leaves both buttons unselected.
        int carDirection = NaviSettings.getInt(context, "CAR_DIRECTION_MODE", 2);
        if (carDirection == 2) {
            carDirection3dUpButton.setSelected(true);
            carDirection2dNorthButton.setSelected(false);
        } else if (carDirection == 1) {
            carDirection3dUpButton.setSelected(false);
            carDirection2dNorthButton.setSelected(true);
        }

        scaleAutoChangeCheckBox = (NightModeCheckBox) rootLayout.findViewById(R.id.chk_scale_auto_change);
        scaleAutoChangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isChecked after the click, so the toggled value is what gets stored and
                // reported.
                NaviSettings.setScaleAutoChange(v.getContext(), scaleAutoChangeCheckBox.isChecked());
                if (RouteStrategyPopWindow.this.listener != null) {
                    RouteStrategyPopWindow.this.listener.onScaleAutoChanged(scaleAutoChangeCheckBox.isChecked());
                }
            }
        });

        // Setting the check state programmatically does not call the click listener, so restoring
        // it neither writes settings nor notifies.
        scaleAutoChangeCheckBox.setChecked(NaviSettings.getBoolean(context, "SCALE_AUTO_CHANGE", true));

        // When the strategy section is hidden, the broadcast section becomes the first block, so
        // its top margin is set to 0. The cast requires the broadcast layout's parent to be a
        // LinearLayout.
        if (!AmapNaviPage.getInstance().isShowRouteStrategyPreferenceView()) {
            strategyLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) broadcastLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            broadcastLayout.setLayoutParams(layoutParams);
        }

        this.setContentView(rootLayout);
        // The popup covers the whole window behind the 0xB0 (176/255) black dim background.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable and a non-null background lets the popup take
        // key input and be dismissed by a touch outside it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Applies the hand-picked background, icon and text colour to all four tabs from the current
     * flags. It only has an effect after the non-extended constructor path has loaded those
     * drawables and colours.
     */
    public final void refreshTabStyles() {
        tab1View.setBackgroundDrawable(tab1Selected ? tabBackgroundSelected : tabBackgroundNormal);
        tab1Icon.setImageDrawable(tab1Selected ? tab1IconOn : tab1IconOff);
        tab1Text.setTextColor(tab1Selected ? textColorSelected : textColorNormal);
        tab2View.setBackgroundDrawable(tab2Selected ? tabBackgroundSelected : tabBackgroundNormal);
        tab2Icon.setImageDrawable(tab2Selected ? tab2IconOn : tab2IconOff);
        tab2Text.setTextColor(tab2Selected ? textColorSelected : textColorNormal);
        tab3View.setBackgroundDrawable(tab3Selected ? tabBackgroundSelected : tabBackgroundNormal);
        tab3Icon.setImageDrawable(tab3Selected ? tab3IconOn : tab3IconOff);
        tab3Text.setTextColor(tab3Selected ? textColorSelected : textColorNormal);
        tab4View.setBackgroundDrawable(tab4Selected ? tabBackgroundSelected : tabBackgroundNormal);
        tab4Icon.setImageDrawable(tab4Selected ? tab4IconOn : tab4IconOff);
        tab4Text.setTextColor(tab4Selected ? textColorSelected : textColorNormal);
    }

    /**
     * Mute mode takes precedence and checks the right button. Otherwise the stored
     * SCALE_BROADCAST_CHANGE value is used, defaulting to 2 for the left button, with 1 selecting
     * the center button. Any other stored value checks nothing. Once the group listener is
     * attached, calling this fires onBroadcastModeChanged.
     */
    public final void restoreBroadcastSelection() {
        if (AmapRouteActivity.isMuteMode) {
            broadcastRightButton.setChecked(true);
        } else {
            int mode = NaviSettings.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2);
            if (mode == 2) {
                broadcastLeftButton.setChecked(true);
            } else if (mode == 1) {
                broadcastCenterButton.setChecked(true);
            }
        }
    }

    @Override
    public final void processNightMode(boolean inNightMode) {
        // Only applies in extended mode with a style id other than the two known ones. The root
        // plus every NightMode descendant is then told the new mode; otherwise nothing happens.
        if (showExtendedOptions) {
            boolean hasPreDefinedStyle = ViewUtil.styleId == com.zz.tiexie.R.drawable.abc_btn_check_material
                    || ViewUtil.styleId == com.zz.tiexie.R.drawable.abc_btn_borderless_material;
            if (!hasPreDefinedStyle) {
                List<NightMode> nightModeViews = new LinkedList<>();
                nightModeViews.add(rootLayout);
                collectNightModeViews(nightModeViews, rootLayout);
                for (NightMode nightModeView : nightModeViews) {
                    if (nightModeView != null) {
                        nightModeView.processNightMode(inNightMode);
                    }
                }
            }
        }
    }

    /**
     * Toggles the tab with the given id, persists the new state, restyles it by hand in
     * non-extended mode, and marks the view selected. It returns false for an id that is not one
     * of the four tabs. Tab 4 cannot be on at the same time as tab 2 or tab 3.
     */
    private boolean handleTabClick(int id) {
        if (id == R.id.navi_sdk_strategy_select_tab1) {
            tab1Selected = !tab1Selected;
            NaviSettings.setStrategyTab1(context, tab1Selected);
            if (!showExtendedOptions) {
                tab1View.setBackgroundDrawable(tab1Selected ? tabBackgroundSelected : tabBackgroundNormal);
                tab1Icon.setImageDrawable(tab1Selected ? tab1IconOn : tab1IconOff);
                tab1Text.setTextColor(tab1Selected ? textColorSelected : textColorNormal);
            }
            tab1View.setSelected(tab1Selected);
            return true;
        } else if (id == R.id.navi_sdk_strategy_select_tab2) {
            tab2Selected = !tab2Selected;
            NaviSettings.setStrategyTab2(context, tab2Selected);

            // Tab 2 and tab 4 are exclusive. For example, with tab 4 on, turning tab 2 on clicks
            // tab 4, which toggles it off and persists that. Inside that nested call tab4Selected
            // is now false, so it does not click tab 2 back and the recursion stops.
            if (tab2Selected && tab4Selected) {
                tab4View.performClick();
            }

            if (!showExtendedOptions) {
                tab2View.setBackgroundDrawable(tab2Selected ? tabBackgroundSelected : tabBackgroundNormal);
                tab2Icon.setImageDrawable(tab2Selected ? tab2IconOn : tab2IconOff);
                tab2Text.setTextColor(tab2Selected ? textColorSelected : textColorNormal);
            }
            tab2View.setSelected(tab2Selected);
            return true;
        } else if (id == R.id.navi_sdk_strategy_select_tab3) {
            tab3Selected = !tab3Selected;
            NaviSettings.setStrategyTab3(context, tab3Selected);

            if (tab3Selected && tab4Selected) {
                tab4View.performClick();
            }

            if (!showExtendedOptions) {
                tab3View.setBackgroundDrawable(tab3Selected ? tabBackgroundSelected : tabBackgroundNormal);
                tab3Icon.setImageDrawable(tab3Selected ? tab3IconOn : tab3IconOff);
                tab3Text.setTextColor(tab3Selected ? textColorSelected : textColorNormal);
            }
            tab3View.setSelected(tab3Selected);
            return true;
        } else if (id == R.id.navi_sdk_strategy_select_tab4) {
            tab4Selected = !tab4Selected;
            NaviSettings.setStrategyTab4(context, tab4Selected);

            // Tab 3 is cleared before tab 2. Each nested click turns its own tab off and then
            // finds tab4Selected true but its own flag false, so it does not click tab 4 again.
            if (tab4Selected && tab3Selected) {
                tab3View.performClick();
            }

            if (tab4Selected && tab2Selected) {
                tab2View.performClick();
            }

            if (!showExtendedOptions) {
                tab4View.setBackgroundDrawable(tab4Selected ? tabBackgroundSelected : tabBackgroundNormal);
                tab4Icon.setImageDrawable(tab4Selected ? tab4IconOn : tab4IconOff);
                tab4Text.setTextColor(tab4Selected ? textColorSelected : textColorNormal);
            }
            tab4View.setSelected(tab4Selected);
            return true;
        }
        return false;
    }

    /**
     * Callbacks receive the same integer codes that are stored. Night mode uses 0 auto, 1 day, 2
     * night. Car direction uses 2 for 3D up and 1 for 2D north. Broadcast uses 2, 1, 3 for muted,
     * or -1.
     */
    public interface StrategyListener {
        public void onNightModeChanged(int mode);

        public void onScaleAutoChanged(boolean enabled);

        public void onCarDirectionChanged(int mode);

        public void onBroadcastModeChanged(int mode);
    }
}
