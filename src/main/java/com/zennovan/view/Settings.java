/*
 * Preference screen from R.xml.settings; a new lockType value opens PatternLock for "pattern" and
 * PasswordPin for anything else, and returning true keeps every change.
 */
package com.zennovan.view;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zennovan.antitheftalarm.R;

public class Settings extends PreferenceActivity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings);
        findPreference("lockType").setOnPreferenceChangeListener((preference, value) -> {
            startActivity(new Intent(this, "pattern".equals(value) ? PatternLock.class : PasswordPin.class));
            return true;
        });
    }
}
