package com.zennovan.view;

import com.zennovan.license.LicensePurchaseListener;

/** A paid purchase turns ads off. */
class HomeLicensePurchaseListener implements LicensePurchaseListener
{
    private final HomePage page;

    HomeLicensePurchaseListener(HomePage page)
    {
        this.page = page;
    }

    @Override
    public void onPurchaseFinished(boolean paid)
    {
        if(paid)
            page.disableAds();
    }
}
