/*
 * Callback pair for taps on the left and right buttons.
 */
package com.melmenia.rawmariner.lib;

public interface ChronoTapListener {

    void onLeftButtonClick();

    void onRightButtonClick();

}
