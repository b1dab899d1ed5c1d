/*
 * Treats a purchase result like an ownership answer, so a paid purchase disables ads the same way.
 */
package com.zennovan.view;

import com.zennovan.license.LicensePurchaseListener;

class HomeLicensePurchaseListener extends HomeLicenseQueryListener implements LicensePurchaseListener
{
    HomeLicensePurchaseListener(HomePage page) { super(page); }

    @Override
    public void onPurchaseFinished(boolean paid)
    {
        onQueryFinished(paid);
    }
}
