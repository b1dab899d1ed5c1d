// Stand-in for material-dialogs' MaterialDialog (obfuscated h): a light platform AlertDialog.
package com.afollestad.materialdialogs;

public class h extends android.app.AlertDialog
{
    h(android.content.Context context)
    {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }
}
