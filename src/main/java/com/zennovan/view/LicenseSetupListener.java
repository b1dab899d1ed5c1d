package com.zennovan.view;

import com.zennovan.license.LicenseSetupCallback;

/** Setup done: the licence is active and the store is asked whether the ad-free item is owned. */
class LicenseSetupListener implements LicenseSetupCallback
{
    private final HomePage page;

    LicenseSetupListener(HomePage page)
    {
        this.page = page;
    }

    @Override
    public void onSetupFinished(boolean ok)
    {
        if(!ok)
            return;
        HomePage.markLicenseActive(page);
        page.licenseChecker.queryAdFreeOwned(page.queryListener);
    }
}
