package com.zennovan.view;

import com.afollestad.materialdialogs.*;

/** Buy starts the store's purchase flow; Remind later resets the counter and closes the app. */
class BuyDialogCallback extends ButtonCallback
{
    private final HomePage page;

    BuyDialogCallback(HomePage page)
    {
        this.page = page;
    }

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
