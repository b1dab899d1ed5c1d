// Stand-in for material-dialogs' simple list adapter (obfuscated b.a): icon and text rows.
package com.afollestad.materialdialogs.b;

import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.f;

public class a_2 extends ArrayAdapter<c_2>
{
    public f gravity = f.START;

    public a_2(android.content.Context context)
    {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView row = (TextView)super.getView(position, convertView, parent);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).icon, null, null, null);
        row.setGravity(Gravity.CENTER_VERTICAL | (gravity == f.END ? Gravity.END : Gravity.START));
        return row;
    }
}
