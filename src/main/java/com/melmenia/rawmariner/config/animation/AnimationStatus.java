package com.melmenia.rawmariner.config.animation;

/**
 * One animation choice: its title, its id from the ThemeConstant ANIMATION_* range and its stored value "1" or "0".
 */
public class AnimationStatus {

    private final String title;
    private final int id;
    private final String value;

    public AnimationStatus(String title, int id, String value) {
        this.title = title;
        this.id = id;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
