/*
 * Terms dialog buttons: accepting stores the acceptance in settings; declining finishes HomePage
 * and stores nothing.
 */
package com.zennovan.view;

import com.afollestad.materialdialogs.MaterialDialog;

class TermsDialogCallback extends MaterialDialog.ButtonCallback
{
    private final HomePage page;

    TermsDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(MaterialDialog dialog)
    {
        page.settings.setTermsAccepted(true);
    }

    @Override
    public void onNegative(MaterialDialog dialog)
    {
        page.finish();
    }
}
