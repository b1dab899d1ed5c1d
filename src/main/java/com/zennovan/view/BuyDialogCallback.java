package com.zennovan.view;

import com.afollestad.materialdialogs.*;

class BuyDialogCallback extends ButtonCallback
{
    private final HomePage page;

    BuyDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(h dialog)
    {
        if(page.licenseChecker != null)
            page.licenseChecker.launchPurchaseFlow(page, page.purchaseListener);
    }

    @Override
    public void onNegative(h dialog)
    {
        page.settings.setProDialogCounter(0);
        page.finish();
    }
}
