// Stand-in for material-dialogs' button callback: told which button closed the dialog.
package com.afollestad.materialdialogs;

public abstract class ButtonCallback
{
    public void onPositive(h dialog) { }
    public void onNegative(h dialog) { }
}
