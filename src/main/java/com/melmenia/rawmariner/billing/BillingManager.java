/*
 * Builds a billing client with this object as its purchase listener and starts connecting at once,
 * from the constructor. When setup answers OK, the listener is told setup finished, and then the
 * owned in-app purchases are fed through the same onPurchasesUpdated path that live updates use.
 * The listener therefore gets one kind of report for both the initial query and each later flow
 * started by initiatePurchaseFlow. Any response other than OK reaches the listener as null. A
 * disconnect is only logged.
 */
package com.melmenia.rawmariner.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects the billing client, reports the owned in-app purchases once it is set up, then every
 * purchase update, and starts purchase flows.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Built once in the constructor with this object as its PurchasesUpdatedListener. Flow results
     * and the setup query therefore both arrive in onPurchasesUpdated below.
     */
    private final BillingClient mBillingClient;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Setup runs asynchronously. The listener's onBillingClientSetupFinished is the signal
        // that the client has answered OK.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "Setup finished. Response code: " + responseCode);
                // A failed setup calls nothing on the listener, so it gets neither the setup
                // signal nor a purchase list.
                if (responseCode == BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    // Runs after the setup signal, so the listener learns the client is ready
                    // before it gets the first purchase list.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Reports a purchase update; null when the flow ended without a purchase.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only OK passes the list through. For example, a user who cancels gets a non-OK code, and
        // the listener receives null instead of a list.
        mBillingUpdatesListener.onPurchasesUpdated(responseCode == BillingResponse.OK ? purchases : null);
    }

    /**
     * The sku and type go to the flow unchanged. The outcome comes back later through
     * onPurchasesUpdated, not from this call.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSku(skuId).setType(billingType).build();
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
    }

    private void queryPurchases() {
        // The result is read straight from the return value, with no callback. Only in-app items
        // are asked for, so subscriptions never reach the listener through this query.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }
}
