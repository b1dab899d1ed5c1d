/*
 * Told whether the ad-free purchase result counted as paid.
 */
package com.zennovan.license;

public interface LicensePurchaseListener
{
    void onPurchaseFinished(boolean paid);
}
