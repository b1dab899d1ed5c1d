package com.zennovan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.*;
import com.zennovan.antitheftalarm.R;

class SocialListCallback implements ListCallback
{
    private final HomePage page;

    SocialListCallback(HomePage page) { this.page = page; }

    @Override
    public void onSelection(h dialog, View itemView, int which, CharSequence text)
    {
        String link = page.getResources().getStringArray(R.array.social_links)[which];
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
