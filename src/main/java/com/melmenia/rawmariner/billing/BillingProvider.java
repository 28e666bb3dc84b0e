/*
 * Gives callers a billing manager and whether premium was purchased.
 */
package com.melmenia.rawmariner.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
    boolean isPremiumPurchased();
}
