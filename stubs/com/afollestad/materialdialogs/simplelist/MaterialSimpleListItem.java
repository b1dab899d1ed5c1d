// Stand-in for material-dialogs' simple list item: an icon and a text.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Keeps icon and text only; the library's item adds icon padding, background colour, a tag.
 */
public class MaterialSimpleListItem
{
    final Drawable icon;
    final CharSequence content;

    private MaterialSimpleListItem(Builder builder)
    {
        icon = builder.icon;
        content = builder.content;
    }

    @Override public String toString() { return content.toString(); }

    public static class Builder
    {
        private final Context context;
        private Drawable icon;
        private CharSequence content;

        public Builder(Context context) { this.context = context; }
        public Builder icon(int iconRes) { icon = context.getDrawable(iconRes); return this; }
        public Builder content(int contentRes) { content = context.getText(contentRes); return this; }
        public MaterialSimpleListItem build() { return new MaterialSimpleListItem(this); }
    }
}
