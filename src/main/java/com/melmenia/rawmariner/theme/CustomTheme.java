/*
 * Mutable holder of one watch face theme: a name, a numeric ID and int IDs named for the colour,
 * background, date box, minute track, the hour, minute and second hands with their shadows, logo,
 * bottom text, chronograph buttons and hand, theme icon and three complication backgrounds. The
 * three constructors fill it to different depths. The empty one leaves every int at 0 and the name
 * null, the three-argument one sets only name, ID and colour ID, and the full one sets every
 * field. Getters and setters read and write fields directly without checks, so any field can
 * change after construction.
 */
package com.melmenia.rawmariner.theme;

import com.melmenia.rawmariner.R;

public class CustomTheme {

    private String themeName;
    private int themeId;
    private int themeColorId;
    private int backgroundId;
    private int bDateBackgroundId;
    private int bDialMinuteTrackId;
    private int bHourHandId;
    private int bHourHandShadowId;
    private int bMinuteHandId;
    private int bMinuteHandShadowId;
    private int bSecondHandId;
    private int bSecondHandShadowId;
    private int bLogoId;
    private int bBottomTextId;
    private int watchNo;
    private int dateTextColorId;
    private int buttonPauseId;
    private int buttonResetId;
    private int buttonStartId;
    /**
     * chronoTextId, chronoTimeShadowId and bChronometerSecondHandShadow are never constructor
     * arguments; only the full constructor sets them, to fixed shared drawables.
     */
    private int chronoTextId;
    private int chronoTimeShadowId;
    private int bChronometerSecondHandId;
    private int bChronometerSecondHandShadow;
    private int themeIconId;
    private int complicationBgLeftId;
    private int complicationBgRightId;
    private int complicationBgBottomId;

    /**
     * Every int field stays 0 and the name stays null until setters fill them.
     */
    public CustomTheme() {

    }

    /**
     * Every drawable and button getter returns 0 after this constructor until the matching setter
     * is called.
     */
    public CustomTheme(String themeName, int themeId, int themeColorId) {
        this.themeName = themeName;
        this.themeId = themeId;
        this.themeColorId = themeColorId;
    }

    /**
     * Takes 24 positional arguments whose order differs from the field order in places. watchNo
     * comes before the buttons, the buttons go pause, reset, start, bChronometerSecondHandId
     * precedes themeIconId, and dateTextColorId follows themeIconId although it is stored earlier.
     * All but the name are int, so a swapped pair still compiles and shows up only as wrong
     * images.
     */
    public CustomTheme(String themeName, int themeId, int themeColorId, int backgroundId, int bDateBackgroundId, int bDialMinuteTrackId, int bHourHandId, int bHourHandShadowId, int bMinuteHandId, int bMinuteHandShadowId, int bSecondHandId, int bSecondHandShadowId, int bLogoId, int bBottomTextId, int watchNo, int buttonPauseId, int buttonResetId, int buttonStartId, int bChronometerSecondHandId, int themeIconId, int dateTextColorId, int complicationBgLeftId, int complicationBgRightId, int complicationBgBottomId) {
        this.themeName = themeName;
        this.themeId = themeId;
        this.themeColorId = themeColorId;
        this.backgroundId = backgroundId;
        this.bDateBackgroundId = bDateBackgroundId;
        this.bDialMinuteTrackId = bDialMinuteTrackId;
        this.bHourHandId = bHourHandId;
        this.bHourHandShadowId = bHourHandShadowId;
        this.bMinuteHandId = bMinuteHandId;
        this.bMinuteHandShadowId = bMinuteHandShadowId;
        this.bSecondHandId = bSecondHandId;
        this.bSecondHandShadowId = bSecondHandShadowId;
        this.bLogoId = bLogoId;
        this.bBottomTextId = bBottomTextId;
        this.watchNo = watchNo;
        this.dateTextColorId = dateTextColorId;
        this.buttonPauseId = buttonPauseId;
        this.buttonResetId = buttonResetId;
        this.buttonStartId = buttonStartId;
        // These three IDs are identical for every theme built with this constructor; only the
        // setters can vary them.
        this.chronoTextId =R.drawable.chrono_txt;
        this.chronoTimeShadowId =R.drawable.chrono_number_shadow;
        this.bChronometerSecondHandId = bChronometerSecondHandId;
        this.bChronometerSecondHandShadow =R.drawable.chronometer_second_hand_shadow;
        this.themeIconId=themeIconId;
        this.complicationBgLeftId=complicationBgLeftId;
        this.complicationBgRightId=complicationBgRightId;
        this.complicationBgBottomId=complicationBgBottomId;
    }

    /**
     * There are three complication background IDs, one each for left, right and bottom. Only the
     * full constructor or these setters set them; otherwise they stay 0.
     */
    public int getComplicationBgLeftId() {
        return complicationBgLeftId;
    }

    public void setComplicationBgLeftId(int complicationBgLeftId) {
        this.complicationBgLeftId = complicationBgLeftId;
    }

    public int getComplicationBgRightId() {
        return complicationBgRightId;
    }

    public void setComplicationBgRightId(int complicationBgRightId) {
        this.complicationBgRightId = complicationBgRightId;
    }

    public int getComplicationBgBottomId() {
        return complicationBgBottomId;
    }

    public void setComplicationBgBottomId(int complicationBgBottomId) {
        this.complicationBgBottomId = complicationBgBottomId;
    }

    public int getThemeIconId() {
        return themeIconId;
    }

    public void setThemeIconId(int themeIconId) {
        this.themeIconId = themeIconId;
    }

    /**
     * Accessor names keep the field's lowercase b prefix, as in getbChronometerSecondHandId, so
     * callers must use that exact spelling.
     */
    public int getbChronometerSecondHandId() {
        return bChronometerSecondHandId;
    }

    public void setbChronometerSecondHandId(int bChronometerSecondHandId) {
        this.bChronometerSecondHandId = bChronometerSecondHandId;
    }

    /**
     * The full constructor sets this to a shared drawable; this setter is the only way to give a
     * theme its own.
     */
    public int getbChronometerSecondHandShadow() {
        return bChronometerSecondHandShadow;
    }

    public void setbChronometerSecondHandShadow(int bChronometerSecondHandShadow) {
        this.bChronometerSecondHandShadow = bChronometerSecondHandShadow;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeColorId() {
        return themeColorId;
    }

    public void setThemeColorId(int themeColorId) {
        this.themeColorId = themeColorId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }


    /**
     * The date background is a constructor argument, unlike the date text colour, which comes near
     * the end of the argument list.
     */
    public int getbDateBackgroundId() {
        return bDateBackgroundId;
    }

    public void setbDateBackgroundId(int bDateBackgroundId) {
        this.bDateBackgroundId = bDateBackgroundId;
    }

    public int getbDialMinuteTrackId() {
        return bDialMinuteTrackId;
    }

    public void setbDialMinuteTrackId(int bDialMinuteTrackId) {
        this.bDialMinuteTrackId = bDialMinuteTrackId;
    }

    public int getbHourHandId() {
        return bHourHandId;
    }

    public void setbHourHandId(int bHourHandId) {
        this.bHourHandId = bHourHandId;
    }

    public int getbHourHandShadowId() {
        return bHourHandShadowId;
    }

    public void setbHourHandShadowId(int bHourHandShadowId) {
        this.bHourHandShadowId = bHourHandShadowId;
    }

    public int getbMinuteHandId() {
        return bMinuteHandId;
    }

    public void setbMinuteHandId(int bMinuteHandId) {
        this.bMinuteHandId = bMinuteHandId;
    }

    public int getbMinuteHandShadowId() {
        return bMinuteHandShadowId;
    }

    public void setbMinuteHandShadowId(int bMinuteHandShadowId) {
        this.bMinuteHandShadowId = bMinuteHandShadowId;
    }

    public int getbSecondHandId() {
        return bSecondHandId;
    }

    public void setbSecondHandId(int bSecondHandId) {
        this.bSecondHandId = bSecondHandId;
    }

    public int getbSecondHandShadowId() {
        return bSecondHandShadowId;
    }

    public void setbSecondHandShadowId(int bSecondHandShadowId) {
        this.bSecondHandShadowId = bSecondHandShadowId;
    }

    public int getbLogoId() {
        return bLogoId;
    }

    public void setbLogoId(int bLogoId) {
        this.bLogoId = bLogoId;
    }

    public int getbBottomTextId() {
        return bBottomTextId;
    }

    public void setbBottomTextId(int bBottomTextId) {
        this.bBottomTextId = bBottomTextId;
    }

    /**
     * watchNo is stored and returned unchanged; nothing in this class reads it as a resource or
     * checks its range.
     */
    public int getWatchNo() {
        return watchNo;
    }

    public void setWatchNo(int watchNo) {
        this.watchNo = watchNo;
    }

    /**
     * Zero after the empty or three-argument constructor, since neither one sets it.
     */
    public int getChronoTextId() {
        return chronoTextId;
    }

    public void setChronoTextId(int chronoTextId) {
        this.chronoTextId = chronoTextId;
    }

    public int getChronoTimeShadowId() {
        return chronoTimeShadowId;
    }

    public void setChronoTimeShadowId(int chronoTimeShadowId) {
        this.chronoTimeShadowId = chronoTimeShadowId;
    }

    /**
     * The button accessors come in pause, start, reset order, unlike the constructor's pause,
     * reset, start, so match them by name, not by position.
     */
    public int getButtonPauseId() {
        return buttonPauseId;
    }

    public void setButtonPauseId(int buttonPauseId) {
        this.buttonPauseId = buttonPauseId;
    }

    public int getButtonStartId() {
        return buttonStartId;
    }

    public void setButtonStartId(int buttonStartId) {
        this.buttonStartId = buttonStartId;
    }

    public int getButtonResetId() {
        return buttonResetId;
    }

    public void setButtonResetId(int buttonResetId) {
        this.buttonResetId = buttonResetId;
    }

    /**
     * This is the last ID the full constructor takes before the three complication backgrounds.
     */
    public int getDateTextColorId() {
        return dateTextColorId;
    }

    public void setDateTextColorId(int dateTextColorId) {
        this.dateTextColorId = dateTextColorId;
    }
}
