/*
 * Builds the fixed catalogue of settings choices as static data: seven watch themes, five ambient
 * themes, screen-time durations, a second-hand mode pair and an animation on/off pair, each
 * exposed as a public list. Every choice carries an integer id from its own block (511-517,
 * 551-555, 601-612, 701, 801-802, 901-902), so no two constants share a value. Each list is filled
 * by an instance initializer that reads private static objects declared above it. Static fields
 * initialize in textual order, so each list must stay below the objects it adds or it would hold
 * nulls.
 */
package com.melmenia.rawmariner.theme;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.animation.AnimationStatus;
import com.melmenia.rawmariner.config.second.SecondStep;

import java.util.ArrayList;

public class ThemeConstant {


    /**
     * Theme ids run consecutively from 511, and each is passed into the matching CustomTheme below
     * as its id.
     */
    public static final int THEME_1 = 511;
    public static final int THEME_2 = 512;
    public static final int THEME_3 = 513;
    public static final int THEME_4 = 514;
    public static final int THEME_5 = 515;
    public static final int THEME_6 = 516;
    public static final int THEME_7 = 517;



    /**
     * Arguments are positional, so their order must match the CustomTheme constructor. They are a
     * name, the id and a colour resource, then drawables for the background, date background,
     * minute track, hands with their shadows, logo and text. Next come the plain integer 1, which
     * counts up with the theme number, the buttons, chronometer hand and dial icon, a date colour,
     * and the three complication backgrounds. Themes 1, 3, 4 and 7 use the dark hand shadows, and
     * themes 2, 5 and 6 use the light ones.
     */
    private static final CustomTheme theme1 = new CustomTheme(
            "Meteor Grey",
            THEME_1,
            R.color.theme_1,
            R.drawable.watch_bg_1,
            R.drawable.watch_date_bg_1,
            R.drawable.watch_minute_track_1,
            R.drawable.watch_hour_1,
            R.drawable.watch_hour_shadow_dark,
            R.drawable.watch_minute_1,
            R.drawable.watch_minute_shadow_dark,
            R.drawable.watch_second_1,
            R.drawable.watch_second_shadow_dark,
            R.drawable.logo_1,
            R.drawable.text_1,
            1,
            R.drawable.button_pause_1,
            R.drawable.button_reset_1,
            R.drawable.button_start_1,
            R.drawable.chronometer_second_hand_1,
            R.drawable.dial_iocn_1,
            R.color.date_1,
            R.drawable.complication_bg_left_1,
            R.drawable.complication_bg_right_1,
            R.drawable.complication_bg_bottom_1

    );
    /**
     * Same layout as theme1, with suffix 2 resources, the integer 2 and the light hand shadows.
     */
    private static final CustomTheme theme2 = new CustomTheme(
            "Navy White",
            THEME_2,
            R.color.theme_2,
            R.drawable.watch_bg_2,
            R.drawable.watch_date_bg_2,
            R.drawable.watch_minute_track_2,
            R.drawable.watch_hour_2,
            R.drawable.watch_hour_shadow_light,
            R.drawable.watch_minute_2,
            R.drawable.watch_minute_shadow_light,
            R.drawable.watch_second_2,
            R.drawable.watch_second_shadow_light,
            R.drawable.logo_2,
            R.drawable.text_2,
            2,
            R.drawable.button_pause_2,
            R.drawable.button_reset_2,
            R.drawable.button_start_2,
            R.drawable.chronometer_second_hand_2,
            R.drawable.dial_iocn_2,
            R.color.date_2,
            R.drawable.complication_bg_left_2,
            R.drawable.complication_bg_right_2,
            R.drawable.complication_bg_bottom_2
    );

    /**
     * Suffix 3 resources, dark hand shadows.
     */
    private static final CustomTheme theme3 = new CustomTheme(
            "Navy Blue",
            THEME_3,
            R.color.theme_3,
            R.drawable.watch_bg_3,
            R.drawable.watch_date_bg_3,
            R.drawable.watch_minute_track_3,
            R.drawable.watch_hour_3,
            R.drawable.watch_hour_shadow_dark,
            R.drawable.watch_minute_3,
            R.drawable.watch_minute_shadow_dark,
            R.drawable.watch_second_3,
            R.drawable.watch_second_shadow_dark,
            R.drawable.logo_3,
            R.drawable.text_3,
            3,
            R.drawable.button_pause_3,
            R.drawable.button_reset_3,
            R.drawable.button_start_3,
            R.drawable.chronometer_second_hand_3,
            R.drawable.dial_iocn_3,
            R.color.date_3,
            R.drawable.complication_bg_left_3,
            R.drawable.complication_bg_right_3,
            R.drawable.complication_bg_bottom_3
    );

    /**
     * Suffix 4 resources, dark hand shadows.
     */
    private static final CustomTheme theme4 = new CustomTheme(
            "Minimal Grey",
            THEME_4,
            R.color.theme_4,
            R.drawable.watch_bg_4,
            R.drawable.watch_date_bg_4,
            R.drawable.watch_minute_track_4,
            R.drawable.watch_hour_4,
            R.drawable.watch_hour_shadow_dark,
            R.drawable.watch_minute_4,
            R.drawable.watch_minute_shadow_dark,
            R.drawable.watch_second_4,
            R.drawable.watch_second_shadow_dark,
            R.drawable.logo_4,
            R.drawable.text_4,
            4,
            R.drawable.button_pause_4,
            R.drawable.button_reset_4,
            R.drawable.button_start_4,
            R.drawable.chronometer_second_hand_4,
            R.drawable.dial_iocn_4,
            R.color.date_4,
            R.drawable.complication_bg_left_4,
            R.drawable.complication_bg_right_4,
            R.drawable.complication_bg_bottom_4
    );

    /**
     * Suffix 5 resources, light hand shadows.
     */
    private static final CustomTheme theme5 = new CustomTheme(
            "Minimal White",
            THEME_5,
            R.color.theme_5,
            R.drawable.watch_bg_5,
            R.drawable.watch_date_bg_5,
            R.drawable.watch_minute_track_5,
            R.drawable.watch_hour_5,
            R.drawable.watch_hour_shadow_light,
            R.drawable.watch_minute_5,
            R.drawable.watch_minute_shadow_light,
            R.drawable.watch_second_5,
            R.drawable.watch_second_shadow_light,
            R.drawable.logo_5,
            R.drawable.text_5,
            5,
            R.drawable.button_pause_5,
            R.drawable.button_reset_5,
            R.drawable.button_start_5,
            R.drawable.chronometer_second_hand_5,
            R.drawable.dial_iocn_5,
            R.color.date_5,
            R.drawable.complication_bg_left_5,
            R.drawable.complication_bg_right_5,
            R.drawable.complication_bg_bottom_5
    );

    /**
     * Suffix 6 resources, light hand shadows.
     */
    private static final CustomTheme theme6 = new CustomTheme(
            "Minimal Navy",
            THEME_6,
            R.color.theme_6,
            R.drawable.watch_bg_6,
            R.drawable.watch_date_bg_6,
            R.drawable.watch_minute_track_6,
            R.drawable.watch_hour_6,
            R.drawable.watch_hour_shadow_light,
            R.drawable.watch_minute_6,
            R.drawable.watch_minute_shadow_light,
            R.drawable.watch_second_6,
            R.drawable.watch_second_shadow_light,
            R.drawable.logo_6,
            R.drawable.text_6,
            6,
            R.drawable.button_pause_6,
            R.drawable.button_reset_6,
            R.drawable.button_start_6,
            R.drawable.chronometer_second_hand_6,
            R.drawable.dial_iocn_6,
            R.color.date_6,
            R.drawable.complication_bg_left_6,
            R.drawable.complication_bg_right_6,
            R.drawable.complication_bg_bottom_6
    );

    /**
     * Suffix 7 resources, dark hand shadows.
     */
    private static final CustomTheme theme7 = new CustomTheme(
            "Stealth Grey",
            THEME_7,
            R.color.theme_7,
            R.drawable.watch_bg_7,
            R.drawable.watch_date_bg_7,
            R.drawable.watch_minute_track_7,
            R.drawable.watch_hour_7,
            R.drawable.watch_hour_shadow_dark,
            R.drawable.watch_minute_7,
            R.drawable.watch_minute_shadow_dark,
            R.drawable.watch_second_7,
            R.drawable.watch_second_shadow_dark,
            R.drawable.logo_7,
            R.drawable.text_7,
            7,
            R.drawable.button_pause_7,
            R.drawable.button_reset_7,
            R.drawable.button_start_7,
            R.drawable.chronometer_second_hand_7,
            R.drawable.dial_iocn_7,
            R.color.date_7,
            R.drawable.complication_bg_left_7,
            R.drawable.complication_bg_right_7,
            R.drawable.complication_bg_bottom_7
    );
    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose initializer adds the
     * seven themes in id order, so themeList.get(i) has id THEME_1 + i, e.g. index 2 gives 513.
     * The list stays mutable, and any code that adds, removes or reorders entries changes what
     * every reader sees.
     */
    public static final ArrayList<CustomTheme> themeList = new ArrayList<CustomTheme>() {{
        add(theme1);
        add(theme2);
        add(theme3);
        add(theme4);
        add(theme5);
        add(theme6);
        add(theme7);
    }};


    /**
     * Ambient theme ids, 551 to 555, kept apart from the watch theme block.
     */
    public static final int AMBIENT_THEME_1 = 551;
    public static final int AMBIENT_THEME_2 = 552;
    public static final int AMBIENT_THEME_3 = 553;
    public static final int AMBIENT_THEME_4 = 554;
    public static final int AMBIENT_THEME_5 = 555;


    /**
     * Unlike CustomTheme, the id comes first here and then the name, followed by the icon, hour,
     * minute, minute track and index drawables.
     */
    private static final AmbientTheme ambientTheme1 = new AmbientTheme(AMBIENT_THEME_1, "Stealth",
            R.drawable.ambient_icon_1,
            R.drawable.ambient_hour_1,
            R.drawable.ambient_minute_1,
            R.drawable.ambient_minute_track_1,
            R.drawable.ambient_index_1);
    private static final AmbientTheme ambientTheme2 = new AmbientTheme(AMBIENT_THEME_2, "Clear",
            R.drawable.ambient_icon_2,
            R.drawable.ambient_hour_2,
            R.drawable.ambient_minute_2,
            R.drawable.ambient_minute_track_2,
            R.drawable.ambient_index_2);
    private static final AmbientTheme ambientTheme3 = new AmbientTheme(AMBIENT_THEME_3, "Night",
            R.drawable.ambient_icon_3,
            R.drawable.ambient_hour_3,
            R.drawable.ambient_minute_3,
            R.drawable.ambient_minute_track_3,
            R.drawable.ambient_index_3);
    private static final AmbientTheme ambientTheme4 = new AmbientTheme(AMBIENT_THEME_4, "Navy",
            R.drawable.ambient_icon_4,
            R.drawable.ambient_hour_4,
            R.drawable.ambient_minute_4,
            R.drawable.ambient_minute_track_4,
            R.drawable.ambient_index_4);
    private static final AmbientTheme ambientTheme5 = new AmbientTheme(AMBIENT_THEME_5, "Military",
            R.drawable.ambient_icon_5,
            R.drawable.ambient_hour_5,
            R.drawable.ambient_minute_5,
            R.drawable.ambient_minute_track_5,
            R.drawable.ambient_index_5);

    /**
     * Five ambient themes in id order, so index i has id AMBIENT_THEME_1 + i, e.g. index 4 gives
     * 555.
     */
    public static final ArrayList<AmbientTheme> ambientThemeList = new ArrayList<AmbientTheme>() {{
        add(ambientTheme1);
        add(ambientTheme2);
        add(ambientTheme3);
        add(ambientTheme4);
        add(ambientTheme5);
    }};


    /**
     * Ids for twelve durations in 5-second steps: 601 is 5 seconds and each next id adds 5
     * seconds, up to 612 for 60.
     */
    public static final int SCREEN_TIME_05 = 601;
    public static final int SCREEN_TIME_10 = 602;
    public static final int SCREEN_TIME_15 = 603;
    public static final int SCREEN_TIME_20 = 604;
    public static final int SCREEN_TIME_25 = 605;
    public static final int SCREEN_TIME_30 = 606;
    public static final int SCREEN_TIME_35 = 607;
    public static final int SCREEN_TIME_40 = 608;
    public static final int SCREEN_TIME_45 = 609;
    public static final int SCREEN_TIME_50 = 610;
    public static final int SCREEN_TIME_55 = 611;
    public static final int SCREEN_TIME_60 = 612;


    /**
     * Label, id and seconds must be kept in agreement by hand, e.g. "30 Second" goes with
     * SCREEN_TIME_30 and 30.
     */
    private static final CustomTime time1 = new CustomTime("5 Second", SCREEN_TIME_05, 5);
    private static final CustomTime time2 = new CustomTime("10 Second", SCREEN_TIME_10, 10);
    private static final CustomTime time3 = new CustomTime("15 Second", SCREEN_TIME_15, 15);
    private static final CustomTime time6 = new CustomTime("30 Second", SCREEN_TIME_30, 30);
    private static final CustomTime time12 = new CustomTime("60 Second", SCREEN_TIME_60, 60);

    /**
     * Offers five of the durations, 5, 10, 15, 30 and 60 seconds, in ascending order. Their ids
     * are not consecutive, so index arithmetic as with themeList does not apply here.
     */
    public static final ArrayList<CustomTime> timeList = new ArrayList<CustomTime>() {{
        add(time1);
        add(time2);
        add(time3);
        add(time6);
        add(time12);
    }};




    /**
     * Lone id with no list of choices, from its own 701 block.
     */
    public static final int DATE_SETTING = 701;


    /**
     * Second-hand mode ids, 801 for fluid and 802 for steps.
     */
    public static final int SECOND_FLUID = 801;
    public static final int SECOND_STEP = 802;

    /**
     * Each pairs a label and an id with a string flag, "1" for fluid and "0" for steps.
     */
    private static final SecondStep secondStep1 = new SecondStep("fluid", SECOND_FLUID, "1");
    private static final SecondStep secondStep2 = new SecondStep("steps", SECOND_STEP, "0");

    /**
     * Fluid first, then steps.
     */
    public static final ArrayList<SecondStep> secondStepsList = new ArrayList<SecondStep>() {{
        add(secondStep1);
        add(secondStep2);
    }};




    /**
     * Animation setting ids, 901 for on and 902 for off.
     */
    public static final int ANIMATION_ON = 901;
    public static final int ANIMATION_OFF = 902;


    /**
     * Same shape as the second-hand pair: the "On" choice carries "1" and "Off" carries "0".
     */
    private static final AnimationStatus animationStatus1 = new AnimationStatus("On", ANIMATION_ON, "1");
    private static final AnimationStatus animationStatus2 = new AnimationStatus("Off", ANIMATION_OFF, "0");

    /**
     * On first, then Off.
     */
    public static final ArrayList<AnimationStatus> animationSettingList = new ArrayList<AnimationStatus>() {{
        add(animationStatus1);
        add(animationStatus2);
    }};



}
