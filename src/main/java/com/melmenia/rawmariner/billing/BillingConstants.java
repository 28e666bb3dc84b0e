package com.melmenia.rawmariner.billing;

import java.util.Arrays;
import java.util.List;

/**
 * Defines application constants related to billing and SKUs
 */
public final class BillingConstants {
    private BillingConstants() {}

    // SKU for premium purchase
    public static final String SKU_PREMIUM = "rawmariner_premium";

    // Public key for Google Play
    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // List of SKUs for the billing library
    private static final String[] IN_APP_SKUS = new String[]{
        SKU_PREMIUM
    };

    /**
     * Ignores itemType, so every type gets the same list.
     */
    public static final List<String> getSkuList(String itemType) {
        // Fixed-size view of the shared array; set writes through for every caller.
        return Arrays.asList(IN_APP_SKUS);
    }
}
