/*
 * Typed accessors over the default SharedPreferences, one key per setting. Instances hold only the
 * context and preferences, so callers make a fresh one wherever needed and all see the same store.
 * Missing keys read as false, 0 or an empty string, so a cleared store means nothing armed, no
 * lock set and the default tone. Every setter applies its own edit, which later reads see at once
 * even before it reaches disk.
 */
package com.zennovan.util;

import android.content.*;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

/** The stored settings, in the default preferences that Settings writes too. */
public class AlarmSettings
{
    /**
     * Public, and the tests edit it directly, bypassing the typed setters.
     */
    public final SharedPreferences preferences;
    private final Context context;

    public AlarmSettings(Context context)
    {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isChargerConnected()
    {
        // A null receiver just returns the last sticky battery broadcast; EXTRA_PLUGGED is 0 on
        // battery and nonzero for any charger, and no broadcast at all reads as unplugged.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public void markResetDone() { set("resetApk17", true); }
    /**
     * Removes every key, lock and SIM serial included, so all getters fall back to their defaults.
     */
    public void clear() { preferences.edit().clear().apply(); }
    private void set(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    private void set(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    private void set(String key, String value) { preferences.edit().putString(key, value).apply(); }
    /**
     * Missing keys read as empty, which getAlarmTone and getSimSerial treat as the default tone
     * and the guard being off.
     */
    private String text(String key) { return preferences.getString(key, ""); }
    private boolean flag(String key) { return preferences.getBoolean(key, false); }
    public boolean isChargerAlarmOn() { return flag("chargerAlarmOn"); }
    public void setChargerAlarmOn(boolean value) { set("chargerAlarmOn", value); }
    public boolean isMotionAlarmOn() { return flag("motionAlarmOn"); }
    public void setMotionAlarmOn(boolean value) { set("motionAlarmOn", value); }
    public boolean isProximityAlarmOn() { return flag("proximityAlarmOn"); }
    public void setProximityAlarmOn(boolean value) { set("proximityAlarmOn", value); }
    /**
     * AlarmService sets this when it sounds; PasswordPin clears it on a correct disarm.
     */
    public boolean isAlarmSounding() { return flag("alarmSounding"); }
    public void setAlarmSounding(boolean value) { set("alarmSounding", value); }
    public boolean isAdFree() { return flag("adFree"); }
    public void setAdFree(boolean value) { set("adFree", value); }
    /**
     * Decides whether PasswordPin stores the next entry as the lock or checks it.
     */
    public boolean isPasswordSet() { return flag("passwordSet"); }
    public void setPasswordSet(boolean value) { set("passwordSet", value); }
    /**
     * Picks which stored value PasswordPin compares and which lock screen AlarmService opens.
     */
    public boolean isPatternLock() { return flag("patternLock"); }
    public void setPatternLock(boolean value) { set("patternLock", value); }
    public boolean isDeviceAdminActive() { return flag("deviceAdminActive"); }
    public void setDeviceAdminActive(boolean value) { set("deviceAdminActive", value); }
    public boolean isTermsAccepted() { return flag("termsAccepted"); }
    public void setTermsAccepted(boolean value) { set("termsAccepted", value); }
    /**
     * PasswordPin adds 1 per disarm; the buy dialog's negative button resets it to 0.
     */
    public int getProDialogCounter() { return preferences.getInt("proDialogCounter", 0); }
    public void setProDialogCounter(int value) { set("proDialogCounter", value); }
    /** 1 charger, 2 motion, 3 proximity, 4 more than one. */
    public int getLastAlarmType() { return preferences.getInt("lastAlarmType", 0); }
    /**
     * Written by BackgroundServiceHelper.startAlarmService before each start.
     */
    public void setLastAlarmType(int value) { set("lastAlarmType", value); }
    public String getLockPassword() { return text("lockPassword"); }
    public void setLockPassword(String value) { set("lockPassword", value); }
    public String getLockPattern() { return text("lockPattern"); }
    public void setLockPattern(String value) { set("lockPattern", value); }
    public String getAlarmTone() { return text("alarmTone"); }
    public void setAlarmTone(String value) { set("alarmTone", value); }
    /** Empty while the SIM-change guard is off. */
    public String getSimSerial() { return text("simSerial"); }
    public void setSimSerial(String value) { set("simSerial", value); }
    public String getRecoveryEmail() { return text("recoveryEmail"); }
    public void setRecoveryEmail(String value) { set("recoveryEmail", value); }
    public String getRecoveryPhone() { return text("recoveryPhone"); }
    public void setRecoveryPhone(String value) { set("recoveryPhone", value); }
    public String getOwnerName() { return text("ownerName"); }
    public void setOwnerName(String value) { set("ownerName", value); }
    public String getSecurityQuestion() { return text("securityQuestion"); }
    public void setSecurityQuestion(String value) { set("securityQuestion", value); }
    public String getSecurityAnswer() { return text("securityAnswer"); }
    public void setSecurityAnswer(String value) { set("securityAnswer", value); }
    public String getAlarmMessage() { return text("alarmMessage"); }
    public void setAlarmMessage(String value) { set("alarmMessage", value); }
}
