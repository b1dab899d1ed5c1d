// Stand-in for material-dialogs' list item builder (obfuscated b.c); the item is the builder.
package com.afollestad.materialdialogs.b;

import android.content.Context;

public class c_2
{
    private final Context context;
    android.graphics.drawable.Drawable icon;
    CharSequence text;

    public c_2(Context context) { this.context = context; }
    public c_2 a(int iconRes) { icon = context.getDrawable(iconRes); return this; }
    public c_2 b(int textRes) { text = context.getText(textRes); return this; }
    public c_2 a() { return this; }
    @Override public String toString() { return text.toString(); }
}
