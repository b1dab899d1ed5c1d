// Stand-in for material-dialogs' GravityEnum (obfuscated f): where list rows align.
package com.afollestad.materialdialogs;

public enum f
{
    START, END
}
