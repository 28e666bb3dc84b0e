package com.melmenia.rawmariner.config.second;

/**
 * One second-hand choice: its title, its id from the ThemeConstant SECOND_* range and its value "1" or "0".
 */
public class SecondStep {

    private final String title;
    private final int id;
    private final String value;

    public SecondStep(String title, int id, String value) {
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
