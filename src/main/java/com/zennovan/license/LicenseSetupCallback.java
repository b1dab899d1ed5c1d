/*
 * Told whether connecting the billing store succeeded.
 */
package com.zennovan.license;

public interface LicenseSetupCallback
{
    void onSetupFinished(boolean ok);
}
