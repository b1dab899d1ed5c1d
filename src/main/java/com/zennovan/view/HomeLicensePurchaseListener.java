package com.zennovan.view;

import com.zennovan.license.LicensePurchaseListener;

class HomeLicensePurchaseListener implements LicensePurchaseListener
{
    private final HomePage page;

    HomeLicensePurchaseListener(HomePage page) { this.page = page; }

    @Override
    public void onPurchaseFinished(boolean paid)
    {
        if(paid)
            page.disableAds();
    }
}
