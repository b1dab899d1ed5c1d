/*
 * Lock screen with one entry and one button, and the base of PatternLock, which only flips
 * isPattern. Each click trims and clears the entry, then takes the first matching branch: empty
 * input is refused; with no lock yet the text becomes the lock; a wrong entry is refused; a right
 * one opened for a SIM change toggles that guard; any other right one disarms every alarm, stops
 * the service and returns to HomePage.
 */
package com.zennovan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.zennovan.antitheftalarm.R;
import com.zennovan.background.*;
import com.zennovan.util.AlarmSettings;

/** The lock screen: sets the lock, then disarms or toggles the SIM-change guard. */
public class PasswordPin extends Activity implements View.OnClickListener
{
    private AlarmSettings settings;
    private EditText entry;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.lock_screen);
        settings = new AlarmSettings(this);
        entry = findViewById(R.id.lockEntry);
        findViewById(R.id.lockButton).setOnClickListener(this);
    }

    /** PatternLock: a pattern, typed as its dot numbers 1-9. */
    boolean isPattern() { return false; }

    private void say(int text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view)
    {
        String text = entry.getText().toString().trim();
        entry.setText("");
        if(text.isEmpty())
        {
            say(R.string.lock_empty);
        } else
        if(!settings.isPasswordSet())
        {
            if(isPattern())
                settings.setLockPattern(text);
            else
                settings.setLockPassword(text);
            // Records which kind was saved, so AlarmService later opens this same screen type.
            settings.setPatternLock(isPattern());
            settings.setPasswordSet(true);
            say(R.string.lock_saved);
            finish();
        } else
        if(!text.equals(isPattern() ? settings.getLockPattern() : settings.getLockPassword()))
        {
            say(R.string.lock_wrong);
        } else
        if(getIntent().getBooleanExtra(getString(R.string.put_extra_from_sim_change), false))
        {
            // An empty stored serial means the guard is off, so it switches on by saving the
            // current serial and off by saving empty.
            boolean guardOn = settings.getSimSerial().isEmpty();
            settings.setSimSerial(guardOn ? SimChangeReceiver.currentSerial(this) : "");
            say(guardOn ? R.string.sim_guard_on : R.string.sim_guard_off);
            finish();
        } else
        {
            settings.setChargerAlarmOn(false);
            settings.setMotionAlarmOn(false);
            settings.setProximityAlarmOn(false);
            settings.setAlarmSounding(false);
            BackgroundServiceHelper.stopAlarmService(this);
            // Counts each successful disarm.
            settings.setProDialogCounter(settings.getProDialogCounter() + 1);
            Intent home = new Intent(this, HomePage.class).putExtra("ShowAd", "ShowAd");
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomePage on top instead of stacking a
            // new one.
            startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }
}
