/*
 * Lets a listener receive a replacement list of Settings to show.
 */
package com.melmenia.rawmariner.config.settings;

import com.melmenia.rawmariner.theme.Settings;

import java.util.ArrayList;

public interface ISettingItemChangeListener {

    void onSettingChange(ArrayList<Settings> settings);
}
