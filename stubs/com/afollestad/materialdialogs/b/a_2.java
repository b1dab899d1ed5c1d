// Stand-in for material-dialogs' simple list adapter (obfuscated b.a): icon and text rows.
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.f;

public class a_2 extends ArrayAdapter<c_2>
{
    public f gravity = f.START;

    public a_2(Context context)
    {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView row = new TextView(getContext());
        row.setText(getItem(position).text);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).icon, null, null, null);
        row.setPadding(48, 24, 48, 24);
        row.setGravity(Gravity.CENTER_VERTICAL | (gravity == f.END ? Gravity.END : Gravity.START));
        return row;
    }
}
