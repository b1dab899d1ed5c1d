package com.zennovan.license;

public interface LicenseQueryListener
{
    /** owned: the store says the ad-free item was bought. */
    void onQueryFinished(boolean owned);
}
