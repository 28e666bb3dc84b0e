/*
 * Holds one selectable screen-time option as a mutable record of a display label, an integer id
 * that tells the options apart, and the duration itself.
 */
package com.melmenia.rawmariner.theme;

public class CustomTime {

    private String timeName;
    private int customTimeId;
    /**
     * Duration in seconds, as ThemeConstant pairs the label "5 Second" with 5.
     */
    private int screenTime;

    public CustomTime(String timeName, int customTimeId, int screenTime) {
        this.timeName = timeName;
        this.customTimeId = customTimeId;
        this.screenTime = screenTime;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getCustomTimeId() {
        return customTimeId;
    }

    public void setCustomTimeId(int customTimeId) {
        this.customTimeId = customTimeId;
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }
}
