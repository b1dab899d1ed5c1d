/*
 * Redraws HomePage's sensor views on each broadcast it receives, whatever the intent holds.
 */
package com.zennovan.view;

import android.content.*;

class UiUpdateReceiver extends BroadcastReceiver
{
    private final HomePage page;

    UiUpdateReceiver(HomePage page) { this.page = page; }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        page.updateSensorViews();
    }
}
