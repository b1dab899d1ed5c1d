package com.zennovan.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The alarm service's update broadcast redraws the armed and unarmed layouts. */
class UiUpdateReceiver extends BroadcastReceiver
{
    private final HomePage page;

    UiUpdateReceiver(HomePage page)
    {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        page.updateSensorViews();
    }
}
