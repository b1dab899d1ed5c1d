/*
 * Makes a click on its view act like pressing back on HomePage.
 */
package com.zennovan.view;

import android.view.View;

class NavigationClickListener implements View.OnClickListener
{
    private final HomePage page;

    NavigationClickListener(HomePage page) { this.page = page; }

    @Override
    public void onClick(View view)
    {
        page.onBackPressed();
    }
}
