// Stand-in for the store's billing service, which can't be had here: it owns nothing and answers
// unpaid, unless a test's own setAnswers call says otherwise.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

public final class BillingStore
{
    private static boolean owned, paid;

    public static void setAnswers(boolean ownedAnswer, boolean paidAnswer) { owned = ownedAnswer; paid = paidAnswer; }
    public static boolean connect(String publicKey) { return true; }
    public static boolean isOwned(String packageName, String item) { return owned; }
    public static Intent purchaseIntent(String item) { return new Intent("com.android.vending.billing.PURCHASE").putExtra("item", item); }
    public static boolean isPaid(int resultCode, Intent data) { return resultCode == Activity.RESULT_OK && paid; }
}
