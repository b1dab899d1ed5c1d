package com.zennovan.view;

/** Closes the ad loading dialog when it shows. */
class ShowAdRunnable implements Runnable
{
    private final HomePage page;

    ShowAdRunnable(HomePage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        if(HomePage.adDialog != null && HomePage.adDialog.isShowing())
            HomePage.adDialog.dismiss();
    }
}
