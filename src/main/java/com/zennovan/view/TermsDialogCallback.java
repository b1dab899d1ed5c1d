package com.zennovan.view;

import com.afollestad.materialdialogs.*;

class TermsDialogCallback extends ButtonCallback
{
    private final HomePage page;

    TermsDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(h dialog)
    {
        page.settings.setTermsAccepted(true);
    }

    @Override
    public void onNegative(h dialog)
    {
        page.finish();
    }
}
