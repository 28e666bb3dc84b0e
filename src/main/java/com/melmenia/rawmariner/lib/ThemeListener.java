/*
 * Callback that receives the new CustomTheme when a theme change is reported.
 */
package com.melmenia.rawmariner.lib;

import com.melmenia.rawmariner.theme.CustomTheme;

public interface ThemeListener {

    public void onThemeChange(CustomTheme mTheme);

}
