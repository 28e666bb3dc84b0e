/*
 * Mutable holder of a theme's ID, name and drawable resource IDs for ambient display: background,
 * hour and minute hands with their shadows, logo, minute track and index. The seven-argument
 * constructor fills the background, both shadows and the logo with shared drawables, so themes
 * built that way differ only in icon, hands, track and index. The eleven-argument constructor
 * takes every ID. Getters and setters read and write the fields directly, with no checks.
 */
package com.melmenia.rawmariner.theme;

import com.melmenia.rawmariner.R;

public class AmbientTheme {

    private int themeId;
    private String themeName;
    private int iconId;
    private int ambientBgId;
    private int ambientHourId;
    private int ambientMinuteId;
    private int ambientIndexId;
    private int ambientHourShadow;
    private int ambientMinuteShadow;
    private int ambientLogoId;
    private int ambientMinuteTrack;

    /**
     * All arguments after the name are positional ints: hour comes before minute, and minute track
     * comes before index. There are no slots for background, shadows or logo.
     */
    public AmbientTheme(int themeId, String themeName, int iconId,int ambientHourId, int ambientMinuteId, int ambientMinuteTrack, int ambientIndexId) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.iconId = iconId;
        // These four assignments are the only ones that differ from the long constructor; every
        // theme built here shares these drawables.
        this.ambientBgId = R.drawable.ambient_bg;
        this.ambientHourId = ambientHourId;
        this.ambientHourShadow=R.drawable.ambient_hour_shadow;
        this.ambientMinuteId = ambientMinuteId;
        this.ambientMinuteShadow =R.drawable.ambient_minute_shadow;
        this.ambientLogoId = R.drawable.ambient_logo;
        this.ambientMinuteTrack=ambientMinuteTrack;
        this.ambientIndexId=ambientIndexId;
    }

    /**
     * This order pairs each hand with its shadow: background, hour, hour shadow, minute, minute
     * shadow, logo, track, index. Two swapped ints still compile, so callers must match the
     * positions.
     */
    public AmbientTheme(int themeId, String themeName, int iconId, int ambientBgId, int ambientHourId, int ambientHourShadow, int ambientMinuteId, int ambientMinuteShadow, int ambientLogoId, int ambientMinuteTrack, int ambientIndexId) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.iconId = iconId;
        this.ambientBgId = ambientBgId;
        this.ambientHourId = ambientHourId;
        this.ambientHourShadow = ambientHourShadow;
        this.ambientMinuteId = ambientMinuteId;
        this.ambientMinuteShadow = ambientMinuteShadow;
        this.ambientLogoId = ambientLogoId;
        this.ambientMinuteTrack=ambientMinuteTrack;
        this.ambientIndexId=ambientIndexId;
    }

    /**
     * Index and minute track are always caller-supplied, in both constructors.
     */
    public int getAmbientIndexId() {
        return ambientIndexId;
    }

    public void setAmbientIndexId(int ambientIndexId) {
        this.ambientIndexId = ambientIndexId;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * The background, shadow and logo setters let a theme built with the short constructor replace
     * its shared drawables afterwards.
     */
    public int getAmbientBgId() {
        return ambientBgId;
    }

    public void setAmbientBgId(int ambientBgId) {
        this.ambientBgId = ambientBgId;
    }

    public int getAmbientHourId() {
        return ambientHourId;
    }

    public void setAmbientHourId(int ambientHourId) {
        this.ambientHourId = ambientHourId;
    }

    /**
     * Holds the shared hour shadow unless the long constructor or this setter supplied another.
     */
    public int getAmbientHourShadow() {
        return ambientHourShadow;
    }

    public void setAmbientHourShadow(int ambientHourShadow) {
        this.ambientHourShadow = ambientHourShadow;
    }

    public int getAmbientMinuteId() {
        return ambientMinuteId;
    }

    public void setAmbientMinuteId(int ambientMinuteId) {
        this.ambientMinuteId = ambientMinuteId;
    }

    public int getAmbientMinuteShadow() {
        return ambientMinuteShadow;
    }

    public void setAmbientMinuteShadow(int ambientMinuteShadow) {
        this.ambientMinuteShadow = ambientMinuteShadow;
    }

    /**
     * Holds the shared logo unless the long constructor or this setter supplied another.
     */
    public int getAmbientLogoId() {
        return ambientLogoId;
    }

    public void setAmbientLogoId(int ambientLogoId) {
        this.ambientLogoId = ambientLogoId;
    }

    /**
     * The minute track ID is taken from the caller in both constructors.
     */
    public int getAmbientMinuteTrack() {
        return ambientMinuteTrack;
    }

    public void setAmbientMinuteTrack(int ambientMinuteTrack) {
        this.ambientMinuteTrack = ambientMinuteTrack;
    }
}
