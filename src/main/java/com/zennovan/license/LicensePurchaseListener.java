package com.zennovan.license;

public interface LicensePurchaseListener
{
    /** paid: the store says the purchase went through. */
    void onPurchaseFinished(boolean paid);
}
