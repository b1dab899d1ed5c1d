/*
 * When run, dismisses HomePage's static ad dialog if one exists, otherwise nothing.
 */
package com.zennovan.view;

class ShowAdRunnable implements Runnable
{
    private final HomePage page;

    ShowAdRunnable(HomePage page) { this.page = page; }

    @Override
    public void run()
    {
        if(HomePage.adDialog != null)
            HomePage.adDialog.dismiss();
    }
}
