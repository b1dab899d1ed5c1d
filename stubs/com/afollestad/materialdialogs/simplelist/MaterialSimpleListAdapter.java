// Stand-in for material-dialogs' simple list adapter: icon and text rows.
package com.afollestad.materialdialogs.simplelist;

import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.GravityEnum;

public class MaterialSimpleListAdapter extends ArrayAdapter<MaterialSimpleListItem>
{
    public GravityEnum gravity = GravityEnum.START;

    public MaterialSimpleListAdapter(android.content.Context context)
    {
        // Rows reuse Android's one-line text layout, not material-dialogs' own icon-and-text row
        // layout.
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView row = (TextView)super.getView(position, convertView, parent);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).icon, null, null, null);
        row.setGravity(Gravity.CENTER_VERTICAL | (gravity == GravityEnum.END ? Gravity.END : Gravity.START));
        return row;
    }
}
