/*
 * Positive button of the lock-type dialog opens Settings so a lock can be chosen; no other button
 * is overridden here.
 */
package com.zennovan.view;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

class LockTypeDialogCallback extends MaterialDialog.ButtonCallback
{
    final HomePage page;

    LockTypeDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(MaterialDialog dialog)
    {
        page.startActivity(new Intent(page, Settings.class));
    }
}
