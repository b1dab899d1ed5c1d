package com.zennovan.view;

/** The lock screen for a pattern, typed as its dot numbers 1-9. */
public class PatternLock extends PasswordPin
{
    @Override
    boolean isPattern() { return true; }
}
