// Stand-in for material-dialogs' Theme enum: only the light theme is used.
package com.afollestad.materialdialogs;

public enum Theme
{
    LIGHT
}
