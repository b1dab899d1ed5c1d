// Stand-in for material-dialogs' Theme enum (obfuscated af): a is the light theme.
package com.afollestad.materialdialogs;

public enum af
{
    a
}
