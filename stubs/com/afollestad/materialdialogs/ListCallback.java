// Stand-in for material-dialogs' list callback: told which row was picked.
package com.afollestad.materialdialogs;

import android.view.View;

public interface ListCallback
{
    void onSelection(h dialog, View itemView, int which, CharSequence text);
}
