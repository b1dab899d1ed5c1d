package com.zennovan.license;

public interface LicenseSetupCallback
{
    /** ok: the store's billing service answered. */
    void onSetupFinished(boolean ok);
}
