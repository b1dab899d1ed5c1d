/*
 * Wraps BillingStore for the single ad-free item. Setup and the ownership query answer their
 * listener at once with BillingStore's result. A purchase starts an activity for result, and its
 * listener is held until handleActivityResult receives that request's result.
 */
package com.zennovan.license;

import android.app.Activity;
import android.content.*;

import com.android.vending.billing.BillingStore;

public class LicenseChecker
{
    /**
     * Request code tying a purchase's result back to handleActivityResult.
     */
    static final int PURCHASE_REQUEST = 10001;
    static final String AD_FREE_ITEM = "ad_free";

    private final Context context;
    private final String publicKey;
    private LicensePurchaseListener purchaseListener;

    public LicenseChecker(Context context, String publicKey)
    {
        this.context = context;
        this.publicKey = publicKey;
    }

    public void startSetup(LicenseSetupCallback listener)
    {
        listener.onSetupFinished(BillingStore.connect(publicKey));
    }

    public void queryAdFreeOwned(LicenseQueryListener listener)
    {
        listener.onQueryFinished(BillingStore.isOwned(context.getPackageName(), AD_FREE_ITEM));
    }

    public void launchPurchaseFlow(Activity activity, LicensePurchaseListener listener)
    {
        purchaseListener = listener;
        activity.startActivityForResult(BillingStore.purchaseIntent(AD_FREE_ITEM), PURCHASE_REQUEST);
    }

    /** Takes only its own request's result, and tells the listener paid or unpaid. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning false leaves other requests, and results with no pending purchase, to the
        // caller.
        if(requestCode != PURCHASE_REQUEST || purchaseListener == null)
            return false;
        purchaseListener.onPurchaseFinished(BillingStore.isPaid(resultCode, data));
        // Cleared so a repeated result isn't reported twice.
        purchaseListener = null;
        return true;
    }

    public void dispose()
    {
        purchaseListener = null;
    }
}
