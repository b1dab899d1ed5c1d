package com.zennovan.view;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zennovan.antitheftalarm.R;

/** The lock type, whose choice opens the lock screen that creates the lock, and the alarm tone. */
public class Settings extends PreferenceActivity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings);
        findPreference(getString(R.string.key_lock_type)).setOnPreferenceChangeListener((preference, value) -> {
            boolean pattern = getString(R.string.lock_type_pattern).equals(value);
            startActivity(new Intent(this, pattern ? PatternLock.class : PasswordPin.class));
            return true;
        });
    }
}
