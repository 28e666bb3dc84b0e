package com.melmenia.rawmariner.theme;

/**
 * One row of the date setting: its title, icon and whether it shows the date.
 */
public class DateItem {

    private final String title;
    private final int imageId;
    private final boolean value;

    public DateItem(String title, int imageId, boolean value) {
        this.title = title;
        this.imageId = imageId;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isValue() {
        return value;
    }
}
