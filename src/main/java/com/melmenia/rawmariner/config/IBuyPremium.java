/*
 * Callback for a request to begin buying premium.
 */
package com.melmenia.rawmariner.config;

public interface IBuyPremium {
    void onBuyClick();
}
