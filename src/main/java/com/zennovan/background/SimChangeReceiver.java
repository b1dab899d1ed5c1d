package com.zennovan.background;

import android.content.*;
import android.telephony.TelephonyManager;

import com.zennovan.util.AlarmSettings;

/** At boot or a SIM change, a saved serial that differs from the SIM's sounds the alarm. */
public class SimChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String saved = new AlarmSettings(context).getSimSerial();
        if(!saved.isEmpty() && !saved.equals(currentSerial(context)))
            context.startService(new Intent(context, AlarmService.class).putExtra(AlarmService.EXTRA_SOUND, true));
    }

    /** The current SIM's serial; empty without a SIM or when the system won't tell. */
    public static String currentSerial(Context context)
    {
        try
        {
            String serial = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            return serial == null ? "" : serial;
        }
        catch(SecurityException exception)
        {
            return "";
        }
    }
}
