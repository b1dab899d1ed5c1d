/*
 * Static glue around AlarmService: startAlarmService records which alarms are armed and then
 * starts it, stopAlarmService stops it, and showAlarmNotification posts the ongoing armed notice.
 * needsStateRestore is shared: AlarmService sets it on every start and the home screen reads it.
 */
package com.zennovan.background;

import android.app.*;
import android.content.*;

import com.zennovan.antitheftalarm.R;
import com.zennovan.util.AlarmSettings;
import com.zennovan.view.HomePage;

public class BackgroundServiceHelper
{
    /** Set when the alarm service (re)starts: HomePage re-arms from the last alarm type. */
    public static boolean needsStateRestore;

    /** Records the armed type (see AlarmSettings.getLastAlarmType) and starts the service. */
    public static void startAlarmService(Context context)
    {
        AlarmSettings settings = new AlarmSettings(context);
        boolean charger = settings.isChargerAlarmOn(), motion = settings.isMotionAlarmOn();
        // Counts the armed flags: charger plus proximity gives 2 and stores 4, while motion alone
        // gives 1 and stores 2.
        int armed = (charger ? 1 : 0) + (motion ? 1 : 0) + (settings.isProximityAlarmOn() ? 1 : 0);
        settings.setLastAlarmType(armed > 1 ? 4 : charger ? 1 : motion ? 2 : 3);
        // Started after the type is stored, since onStartCommand reads it to pick sensors.
        context.startService(new Intent(context, AlarmService.class));
    }

    public static void stopAlarmService(Context context)
    {
        context.stopService(new Intent(context, AlarmService.class));
    }

    public static void showAlarmNotification(Context context)
    {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String name = context.getString(R.string.app_name_lite);
        manager.createNotificationChannel(new NotificationChannel("alarm", name, NotificationManager.IMPORTANCE_LOW));
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HomePage.class), PendingIntent.FLAG_IMMUTABLE);
        // Fixed id 1, so a repeated call replaces the notice rather than adding another.
        manager.notify(1, new Notification.Builder(context, "alarm").setSmallIcon(android.R.drawable.ic_lock_idle_alarm).setContentTitle(name)
            .setContentText(context.getString(R.string.alarm_armed)).setOngoing(true).setContentIntent(open).build());
    }
}
