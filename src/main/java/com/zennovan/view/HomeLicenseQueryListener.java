/*
 * Turns an owned ad-free item into HomePage.disableAds; not owned does nothing, leaving ads as
 * they were.
 */
package com.zennovan.view;

import com.zennovan.license.LicenseQueryListener;

class HomeLicenseQueryListener implements LicenseQueryListener
{
    private final HomePage page;

    HomeLicenseQueryListener(HomePage page) { this.page = page; }

    @Override
    public void onQueryFinished(boolean owned)
    {
        if(owned)
            page.disableAds();
    }
}
