/*
 * Opens the link at the chosen index of the social_links array in a viewer, so the list's items
 * and that array must share order and length.
 */
package com.zennovan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zennovan.antitheftalarm.R;

class SocialListCallback implements MaterialDialog.ListCallback
{
    private final HomePage page;

    SocialListCallback(HomePage page) { this.page = page; }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
    {
        String link = page.getResources().getStringArray(R.array.social_links)[which];
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
