/*
 * Runs the alarm in the background: onCreate hooks the charger-unplugged broadcast for the
 * service's whole life, and each onStartCommand swaps in accelerometer and proximity listeners
 * according to the stored last alarm type. Each trip checks the matching on-flag in AlarmSettings
 * at that moment before calling soundAlarm. soundAlarm loops the chosen tone, marks the alarm as
 * sounding, asks the home screen to redraw and opens the lock screen that disarms it.
 */
package com.zennovan.background;

import android.app.Service;
import android.content.*;
import android.hardware.*;
import android.media.*;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.zennovan.antitheftalarm.R;
import com.zennovan.util.AlarmSettings;
import com.zennovan.view.*;

/** Watches power and the sensors the last alarm type names; an armed one that trips sounds. */
public class AlarmService extends Service implements SensorEventListener
{
    /**
     * When true, onStartCommand sounds the alarm right after registering sensors;
     * SimChangeReceiver sets it.
     */
    public static final String EXTRA_SOUND = "sound";

    private AlarmSettings settings;
    private SensorManager sensors;
    /**
     * Created on the first trip and kept until onDestroy; while it is non-null, later trips do
     * nothing.
     */
    private MediaPlayer player;
    /**
     * Previous accelerometer values; null until the first reading, so the first event can never
     * trip.
     */
    private float[] lastAcceleration;
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The flag, not the registration, decides: an arming without the charger still
            // receives unplug broadcasts but ignores them.
            if(settings.isChargerAlarmOn())
                soundAlarm();
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        settings = new AlarmSettings(this);
        sensors = (SensorManager)getSystemService(SENSOR_SERVICE);
        registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        BackgroundServiceHelper.needsStateRestore = true;
        // Drops listeners from any earlier start first, so a changed type leaves no stale sensor
        // attached.
        sensors.unregisterListener(this);
        // Type 4 registers both sensors whichever alarms are on, and the flags filter the events;
        // type 1 registers none, leaving it to the power receiver.
        int type = settings.getLastAlarmType();
        if(type == 2 || type == 4)
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if(type == 3 || type == 4)
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        // A sticky restart delivers a null intent, which this check lets through without sounding.
        if(intent != null && intent.getBooleanExtra(EXTRA_SOUND, false))
            soundAlarm();
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        float[] v = event.values;
        if(event.sensor.getType() == Sensor.TYPE_PROXIMITY)
        {
            // Nothing near reads the maximum range: out of the pocket.
            if(settings.isProximityAlarmOn() && v[0] >= event.sensor.getMaximumRange())
                soundAlarm();
            return;
        }
        // Keeps the old reading and stores a copy of the new one: e.g. (0,0,9.8) then (5,0,9.8)
        // differ by 5 and trip, while (1,0,9.8) after (0,0,9.8) differs by 1 and doesn't.
        float[] last = lastAcceleration;
        lastAcceleration = v.clone();
        // Over 3 m/s² of change, summed over the axes, is movement.
        if(last != null && settings.isMotionAlarmOn() && Math.abs(v[0] - last[0]) + Math.abs(v[1] - last[1]) + Math.abs(v[2] - last[2]) > 3)
            soundAlarm();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    private void soundAlarm()
    {
        // Returns at once while a player exists, so repeated trips neither restart the tone nor
        // open another lock screen.
        if(player != null)
            return;
        // Set before playback, so the flag holds even when the tone fails; the catch only prints,
        // and the broadcast and lock screen still follow.
        settings.setAlarmSounding(true);
        String tone = settings.getAlarmTone();
        player = new MediaPlayer();
        try
        {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            // An empty stored tone falls back to the system's default alarm sound.
            player.setDataSource(this, tone.isEmpty() ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(tone));
            player.setLooping(true);
            player.prepare();
            player.start();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // UiUpdateReceiver, while registered, turns this action into a redraw of the sensor views.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getString(R.string.action_receiver_update_ui)));
        Intent lock = new Intent(this, settings.isPatternLock() ? PatternLock.class : PasswordPin.class);
        // NEW_TASK is required to start an activity from a service context.
        startActivity(lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onDestroy()
    {
        sensors.unregisterListener(this);
        unregisterReceiver(powerReceiver);
        if(player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
