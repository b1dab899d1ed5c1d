// Stand-in for material-dialogs' GravityEnum: where list rows align.
package com.afollestad.materialdialogs;

public enum GravityEnum
{
    START, END
}
