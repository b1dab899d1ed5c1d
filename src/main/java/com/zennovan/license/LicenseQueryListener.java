/*
 * Told whether the ad-free item is already owned.
 */
package com.zennovan.license;

public interface LicenseQueryListener
{
    void onQueryFinished(boolean owned);
}
