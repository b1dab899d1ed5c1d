/*
 * Reports each dismissal of the dialog it is attached to through HomePage.markAdShown.
 */
package com.zennovan.view;

import android.content.DialogInterface;

class AdDialogDismissListener implements DialogInterface.OnDismissListener
{
    private final HomePage page;

    AdDialogDismissListener(HomePage page) { this.page = page; }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        HomePage.markAdShown(page);
    }
}
