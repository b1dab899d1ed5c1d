/*
 * After a successful billing setup, marks HomePage's license active and then queries ad-free
 * ownership; a failed setup does nothing further.
 */
package com.zennovan.view;

import com.zennovan.license.LicenseSetupCallback;

class LicenseSetupListener implements LicenseSetupCallback
{
    private final HomePage page;

    LicenseSetupListener(HomePage page) { this.page = page; }

    @Override
    public void onSetupFinished(boolean ok)
    {
        if(!ok)
            return;
        HomePage.markLicenseActive(page);
        page.licenseChecker.queryAdFreeOwned(page.queryListener);
    }
}
