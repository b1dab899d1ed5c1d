/*
 * Buy dialog buttons: positive starts the ad-free purchase through HomePage's license checker when
 * one exists; negative resets the disarm counter and closes HomePage.
 */
package com.zennovan.view;

import com.afollestad.materialdialogs.MaterialDialog;

class BuyDialogCallback extends MaterialDialog.ButtonCallback
{
    private final HomePage page;

    BuyDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(MaterialDialog dialog)
    {
        if(page.licenseChecker != null)
            page.licenseChecker.launchPurchaseFlow(page, page.purchaseListener);
    }

    @Override
    public void onNegative(MaterialDialog dialog)
    {
        page.settings.setProDialogCounter(0);
        page.finish();
    }
}
