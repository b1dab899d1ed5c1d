/*
 * Static helpers for the screens: a connectivity check, store and share intents, and the terms
 * text, each built from string resources and the package name.
 */
package com.zennovan.util;

import android.content.*;
import android.net.*;

import com.zennovan.antitheftalarm.R;

public class AppUtils
{
    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and an unconnected one both give false.
        return network != null && network.isConnected();
    }

    public static void openStorePage(Context context, String packageName)
    {
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.market_details) + packageName));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareApp(Context context)
    {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Text is share_text, a space, then store_link directly followed by this app's package
        // name.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + " " + context.getString(R.string.store_link) + context.getPackageName());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String getTermsText(Context context)
    {
        return context.getString(R.string.terms_text);
    }
}
