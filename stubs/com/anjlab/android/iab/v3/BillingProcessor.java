/*
 * Stand-in for the store's billing library. There is no store here: it answers unpaid, and only a
 * test's own call to setOwnedSubscriptionForTests records an owned subscription.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final String TAG = "BillingProcessor";
    private static String ownedSubscriptionId;
    private final IBillingHandler handler;

    /**
     * Context and key are ignored, unlike the library, which connects to the store's billing
     * service.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** For tests only: records an owned subscription for this product id, or none for null. */
    public static void setOwnedSubscriptionForTests(String productId) {
        ownedSubscriptionId = productId;
    }

    /** Answers later on the main thread, as a connected billing service does. */
    public void initialize() {
        new Handler(Looper.getMainLooper()).post(handler::onBillingInitialized);
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return productId.equals(ownedSubscriptionId) ? new TransactionDetails(new PurchaseInfo()) : null;
    }

    /** No store listing here. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    /**
     * Returns true without loading; ownership comes only from setOwnedSubscriptionForTests.
     */
    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    public boolean isSubscriptionUpdateSupported() {
        return true;
    }

    /** There is no store to open, so nothing is bought. */
    public boolean subscribe(Activity activity, String productId) {
        Log.d(TAG, "subscribe: " + productId);
        return false;
    }

    /** It starts no purchase flow, so it claims no result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "handleActivityResult: " + requestCode);
        return false;
    }

    public void release() {
        Log.d(TAG, "release");
    }
}
