package com.zennovan.view;

import android.content.Intent;

import com.afollestad.materialdialogs.*;

class LockTypeDialogCallback extends ButtonCallback
{
    final HomePage page;

    LockTypeDialogCallback(HomePage page) { this.page = page; }

    @Override
    public void onPositive(h dialog)
    {
        page.startActivity(new Intent(page, Settings.class));
    }
}
