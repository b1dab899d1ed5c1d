package com.zennovan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.RingtonePreference;
import android.telephony.TelephonyManager;

import com.zennovan.antitheftalarm.R;
import com.zennovan.background.AlarmService;
import com.zennovan.background.SimChangeReceiver;

import org.junit.Test;

public class LockTest extends RobolectricBase
{
    @Test
    public void setsPinThroughSettingsThenDisarms() throws Exception
    {
        plugCharger(true);
        HomePage page = open();
        click(page, R.id.btnCharger);
        assertEquals(app.getString(R.string.password_type), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Settings settingsScreen = launchNext();
        settingsScreen.findPreference("lockType").getOnPreferenceChangeListener().onPreferenceChange(null, "pin");
        PasswordPin lock = launchNext();
        enter(lock, "");
        assertTrue(toasted(R.string.lock_empty));
        enter(lock, "1234");
        assertTrue(settings.isPasswordSet());
        assertFalse(settings.isPatternLock());

        click(page, R.id.btnCharger);
        assertTrue(settings.isChargerAlarmOn());
        nextActivity();
        page.onBackPressed();
        Intent back = nextActivity();
        assertTrue(back.getBooleanExtra(app.getString(R.string.put_extra_from_home), false));
        lock = launch(back);
        enter(lock, "1111");
        assertTrue(toasted(R.string.lock_wrong));
        assertTrue(settings.isChargerAlarmOn());
        enter(lock, "1234");
        assertFalse(settings.isChargerAlarmOn() || settings.isAlarmSounding());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, settings.getProDialogCounter());
        assertEquals("ShowAd", nextActivity().getStringExtra("ShowAd"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void patternLockAndSettingsEntries() throws Exception
    {
        HomePage page = open();
        click(page, R.id.btnSettings);
        assertEquals(Settings.class.getName(), nextActivity().getComponent().getClassName());
        shadowOf(page).clickMenuItem(R.id.action_settings);
        Settings settingsScreen = launchNext();
        assertTrue(settingsScreen.findPreference("alarmTone") instanceof RingtonePreference);
        settingsScreen.findPreference("lockType").getOnPreferenceChangeListener().onPreferenceChange(null, "pattern");
        enter(launchNext(), "1357");
        assertEquals("1357", settings.getLockPattern());
        assertTrue(settings.isPatternLock());
    }

    @Test
    public void simChangeGuardOnAndOff() throws Exception
    {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("AAA");
        HomePage page = open();
        click(page, R.id.btnSimChange);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.class.getName(), nextActivity().getComponent().getClassName());
        saveLock("1234");
        click(page, R.id.btnSimChange);
        enter(launchNext(), "1234");
        assertEquals("AAA", settings.getSimSerial());
        assertTrue(toasted(R.string.sim_guard_on));

        new SimChangeReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("BBB");
        new SimChangeReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra(AlarmService.EXTRA_SOUND, false));

        click(page, R.id.btnSimChange);
        enter(launchNext(), "1234");
        assertEquals("", settings.getSimSerial());
    }
}
