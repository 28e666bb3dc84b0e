/*
 * Callbacks for settings item picks, dismissals and billing setup.
 */
package com.melmenia.rawmariner.config;

public interface SettingItemClickListener {

    void initBilling();

    void onClick(int position);

    void onDismiss();

}
