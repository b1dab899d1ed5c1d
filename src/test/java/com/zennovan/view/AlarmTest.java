package com.zennovan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import com.zennovan.antitheftalarm.R;
import com.zennovan.background.AlarmService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

public class AlarmTest extends RobolectricBase
{
    final TestScheduler clock = new TestScheduler();
    final List<DataSource> played = new ArrayList<>();

    @After
    public void resetHooks()
    {
        RxJavaHooks.reset();
    }

    /** Saves a lock, opens home and taps the alarm; motion and proximity count down 5 seconds. */
    HomePage arm(int button)
    {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        saveLock("1234");
        HomePage page = open();
        click(page, button);
        return page;
    }

    /** Starts the alarm service as the system would with the intent that home started. */
    AlarmService service()
    {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
    }

    Sensor sensor(int type, float range)
    {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setMaximumRange(range);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    void read(Sensor sensor, float... values)
    {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    void assertSounding(boolean sounding)
    {
        assertEquals(sounding, settings.isAlarmSounding());
        if(sounding)
            assertEquals(PasswordPin.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void chargerArmsWhenPluggedAndSoundsOnUnplug()
    {
        arm(R.id.btnCharger);
        assertTrue(toasted(R.string.reconnect_charger));
        assertFalse(settings.isChargerAlarmOn());
        plugCharger(true);
        HomePage page = arm(R.id.btnCharger);
        assertTrue(settings.isChargerAlarmOn());
        assertTrue(shows(page, R.id.centerLayoutBackCharger));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertEquals(1, settings.getLastAlarmType());
        service();
        assertSounding(false);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertSounding(true);
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), played.get(0));
    }

    @Test
    public void motionCountsDownThenSoundsOnMovement()
    {
        settings.setAlarmTone("content://media/tone/7");
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER, 20);
        arm(R.id.btnMotion);
        TextView count = (TextView)ShadowDialog.getLatestDialog().findViewById(R.id.countDown);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("4", count.getText().toString());
        assertFalse(settings.isMotionAlarmOn());
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        idle();
        assertEquals("0", count.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.isMotionAlarmOn());
        service();
        read(accelerometer, 0, 0, 9.8f);
        read(accelerometer, 1, 0, 9.8f);
        assertSounding(false);
        read(accelerometer, 5, 0, 9.8f);
        assertSounding(true);
        assertEquals(DataSource.toDataSource(app, Uri.parse("content://media/tone/7")), played.get(0));
    }

    @Test
    public void proximityNeedsSensorThenSoundsWhenTakenOut()
    {
        arm(R.id.btnProximity);
        assertTrue(toasted(R.string.proximity_unavailable));
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.proximity", true);
        Sensor proximity = sensor(Sensor.TYPE_PROXIMITY, 5);
        arm(R.id.btnProximity);
        assertEquals(app.getString(R.string.keep_device_inside), dialogTitle());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertTrue(settings.isProximityAlarmOn());
        settings.setChargerAlarmOn(true);
        service();
        read(proximity, 0);
        assertSounding(false);
        read(proximity, 5);
        assertSounding(true);
    }
}
