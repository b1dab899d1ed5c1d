/*
 * Robolectric cases that drive HomePage by clicks, intents and broadcasts, then follow each
 * activity or service it starts. Every case begins in freshApp, which accepts the terms and hooks
 * RxJava so io work runs inline and timed work waits on clock. Helpers click and idle the main
 * looper, build the next started activity, type into lock screens and feed sensor events to an
 * AlarmService built by hand; checks read AlarmSettings, shown views, the latest toast or dialog
 * title, and started or stopped services.
 */
package com.zennovan.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.hardware.*;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.BillingStore;
import com.zennovan.antitheftalarm.R;
import com.zennovan.background.*;
import com.zennovan.util.AlarmSettings;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import rx.plugins.RxJavaHooks;
import rx.schedulers.*;

/** The jobs through HomePage, the screens it opens and the alarm service. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest
{
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same default preferences as every screen, so cases arrange and check state through
     * it.
     */
    AlarmSettings settings = new AlarmSettings(app);
    /**
     * Virtual time for the computation scheduler; nothing timed moves until a case advances it.
     */
    TestScheduler clock = new TestScheduler();

    @Before
    public void freshApp()
    {
        settings.markResetDone();
        settings.setTermsAccepted(true);
        // Static, so it is reset here; any AlarmService start in an earlier case sets it.
        BackgroundServiceHelper.needsStateRestore = false;
        BillingStore.setAnswers(false, false);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    ActivityController<HomePage> home(String extra, int value)
    {
        return Robolectric.buildActivity(HomePage.class, new Intent().putExtra(extra, value)).setup();
    }

    HomePage open(int... buttons)
    {
        HomePage page = home("", 0).get();
        for(int id : buttons)
            click(page, id);
        return page;
    }

    static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        // Runs posted work so a click's effects land before the next step.
        ShadowLooper.idleMainLooper();
    }

    static void clickDialog(boolean positive)
    {
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    boolean shown(int text)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String said = app.getString(text);
        // Matches the latest toast or the latest dialog's title; both outlive later steps, so a
        // match may come from an earlier step.
        return said.equals(ShadowToast.getTextOfLatestToast()) || dialog != null && said.equals(shadowOf((AlertDialog)dialog).getTitle().toString());
    }

    Intent next()
    {
        return shadowOf(app).getNextStartedActivity();
    }

    <T> T launchNext() throws Exception
    {
        Intent intent = next();
        return (T)Robolectric.buildActivity((Class<Activity>)Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static void enter(Activity lock, String entry)
    {
        ((EditText)lock.findViewById(R.id.lockEntry)).setText(entry);
        click(lock, R.id.lockButton);
    }

    void plugAndSaveLock(int plugged)
    {
        // plugged is EXTRA_PLUGGED's key, so isChargerConnected reads this sticky broadcast; 0
        // means unplugged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged));
        settings.setLockPassword("1234");
        settings.setPasswordSet(true);
    }

    /** Ends the countdown and runs the service that home started, with a sensor that reaches it. */
    Sensor armWith(int sensorType)
    {
        // Five seconds of clock end the arming countdown before the service is built.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        Sensor sensor = ShadowSensor.newInstance(sensorType);
        // Maximum range 5: a proximity reading of 5 means nothing near and trips, while 0 doesn't.
        shadowOf(sensor).setMaximumRange(5);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        // Builds the service from the intent home started and runs onStartCommand once,
        // registering listeners for the stored type.
        Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return sensor;
    }

    boolean soundsOn(Sensor sensor, float... values)
    {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        // The flag stays true after a trip, so cases check non-tripping events before tripping
        // ones.
        return settings.isAlarmSounding();
    }

    @Test
    public void opensWithResetTitleAndTerms()
    {
        settings.preferences.edit().clear().putString("lockPassword", "1234").apply();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        HomePage page = open();
        // Starting without the reset flag keeps the stored PIN and records the admin made active
        // above.
        assertTrue(settings.getLockPassword().equals("1234") && settings.isDeviceAdminActive());
        assertEquals("Anti-Theft Alarm", page.getSupportActionBar().getTitle());
        assertTrue(shown(R.string.terms_conditions));
        clickDialog(true);
        assertTrue(settings.isTermsAccepted());
        settings.setTermsAccepted(false);
        page = open();
        // Negative on the terms dialog finishes HomePage.
        clickDialog(false);
        assertTrue(page.isFinishing());
        // Under a French default locale, opening ends with terms accepted without a click; the
        // locale goes back to US before asserting.
        Locale.setDefault(Locale.FRENCH);
        open();
        Locale.setDefault(Locale.US);
        assertTrue(settings.isTermsAccepted());
    }

    @Test
    public void setsPinThenChargerArmsSoundsAndDisarms() throws Exception
    {
        plugAndSaveLock(1);
        // No lock set, so the first charger click asks for one; the PIN typed below replaces 1234.
        settings.setPasswordSet(false);
        HomePage page = open(R.id.btnCharger);
        clickDialog(true);
        Settings screen = launchNext();
        screen.findPreference("lockType").getOnPreferenceChangeListener().onPreferenceChange(null, "pin");
        PasswordPin lock = launchNext();
        // An empty entry is refused; the next one, 4321, becomes the lock.
        enter(lock, "");
        assertTrue(shown(R.string.lock_empty));
        enter(lock, "4321");
        click(page, R.id.btnCharger);
        assertTrue(page.findViewById(R.id.centerLayoutBackCharger).isShown());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // Type 1 registers no sensor, so only the unplug broadcast can trip this service.
        armWith(0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isAlarmSounding());
        lock = launchNext();
        enter(lock, "1234");
        // 1234 is no longer the lock, so this is refused and the charger stays armed.
        assertTrue(shown(R.string.lock_wrong) && settings.isChargerAlarmOn());
        enter(lock, "4321");
        assertFalse(settings.isChargerAlarmOn() || settings.isAlarmSounding());
        // The correct entry stopped the service and counted one disarm.
        assertTrue(shadowOf(app).getNextStoppedService() != null && settings.getProDialogCounter() == 1);
        page = launchNext();
        assertTrue(HomePage.adDialog.isShowing());
        // Within one second of idle time the ad dialog closes and the page records the ad as
        // shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.patternAdShown && !HomePage.adDialog.isShowing());
        plugAndSaveLock(0);
        // Unplugged now, so arming the charger is refused with the reconnect message.
        click(page, R.id.btnCharger);
        assertTrue(shown(R.string.reconnect_charger));
    }

    @Test
    public void settingsFromButtonAndMenuSetPattern() throws Exception
    {
        HomePage page = open(R.id.btnSettings);
        assertTrue(launchNext() instanceof Settings);
        shadowOf(page).clickMenuItem(R.id.action_settings);
        Settings screen = launchNext();
        screen.findPreference("lockType").getOnPreferenceChangeListener().onPreferenceChange(null, "pattern");
        // pattern opens PatternLock; with no lock saved yet, 1357 becomes the pattern and
        // patternLock is set.
        enter(launchNext(), "1357");
        assertTrue(settings.isPatternLock() && settings.getLockPattern().equals("1357"));
    }

    @Test
    public void motionAndProximityCountDownThenSound()
    {
        plugAndSaveLock(1);
        open(R.id.btnMotion);
        Sensor accelerometer = armWith(Sensor.TYPE_ACCELEROMETER);
        assertTrue(settings.isMotionAlarmOn() && !ShadowDialog.getLatestDialog().isShowing());
        // The first event has no previous reading; (1,0,9.8) differs from (0,0,9.8) by 1, under 3,
        // so neither trips.
        assertFalse(soundsOn(accelerometer, 0, 0, 9.8f) || soundsOn(accelerometer, 1, 0, 9.8f));
        // Differs by 4 from (1,0,9.8), over 3, so it trips.
        assertTrue(soundsOn(accelerometer, 5, 0, 9.8f));
        // Cleared by hand; the next armWith builds a fresh service without a player.
        settings.setAlarmSounding(false);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.proximity", true);
        open(R.id.btnCharger, R.id.btnProximity);
        assertTrue(shown(R.string.keep_device_inside));
        Sensor proximity = armWith(Sensor.TYPE_PROXIMITY);
        assertEquals(4, settings.getLastAlarmType());
        // 0 is below the maximum range 5, so something is near and nothing trips; 5 reaches it and
        // trips.
        assertFalse(soundsOn(proximity, 0));
        assertTrue(soundsOn(proximity, 5));
    }

    @Test
    public void simChangeGuardOnAndOff() throws Exception
    {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(android.telephony.TelephonyManager.class));
        phone.setSimSerialNumber("A");
        plugAndSaveLock(0);
        HomePage page = open(R.id.btnSimChange);
        // The right PIN on the SIM-change lock screen, with no serial saved, turns the guard on
        // with serial A.
        enter(launchNext(), "1234");
        assertEquals("A", settings.getSimSerial());
        // Same SIM, so nothing starts; onReceive never reads its intent, so null works.
        new SimChangeReceiver().onReceive(app, null);
        assertNull(shadowOf(app).getNextStartedService());
        phone.setSimSerialNumber("B");
        new SimChangeReceiver().onReceive(app, null);
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra(AlarmService.EXTRA_SOUND, false));
        click(page, R.id.btnSimChange);
        enter(launchNext(), "1234");
        // A second right entry finds a serial saved and turns the guard off.
        assertEquals("", settings.getSimSerial());
    }

    @Test
    public void rateShareMoreAndFindUsOnlineOnly()
    {
        HomePage page = open(R.id.btnRateUs);
        assertTrue(next().getDataString().equals("market://details?id=com.zennovan.antitheftalarm") && shown(R.string.rate_us_pitch));
        click(page, R.id.btnShare);
        // Share wraps the send intent in a chooser; its text ends with the package's store id.
        assertTrue(next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.zennovan.antitheftalarm"));
        click(page, R.id.btnMore);
        assertEquals("https://play.google.com/store/apps/developer?id=zennovan", next().getDataString());
        click(page, R.id.btnSocial);
        shadowOf((ListView)((ViewGroup)ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).performItemClick(3);
        assertEquals("https://www.zennovan.com", next().getDataString());
        // No active network: rate, more and social start nothing and show no_internet.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for(int id : new int[] {R.id.btnRateUs, R.id.btnMore, R.id.btnSocial})
        {
            click(page, id);
            assertTrue(next() == null && shown(R.string.no_internet));
        }
    }

    @Test
    public void licenceAndBuyDialogAtTheLimit()
    {
        BillingStore.setAnswers(true, false);
        assertTrue(open().licenseActive && settings.isAdFree());
        settings.setAdFree(false);
        BillingStore.setAnswers(false, false);
        // Counter at 3, so pressing back shows the buy dialog.
        settings.setProDialogCounter(3);
        HomePage page = open();
        for(boolean paid : new boolean[] {false, true})
        {
            BillingStore.setAnswers(false, paid);
            page.onBackPressed();
            assertTrue(shown(R.string.get_on_google_play));
            clickDialog(true);
            // Hands HomePage the purchase request's result; ad-free follows the paid answer.
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertEquals(paid, settings.isAdFree());
        }
        settings.setAdFree(false);
        page.onBackPressed();
        clickDialog(false);
        // Negative finishes the page and resets the counter to 0.
        assertTrue(page.isFinishing() && settings.getProDialogCounter() == 0);
    }

    @Test
    public void restoresArmedFlagsFromLastAlarmType()
    {
        for(int type = 0; type <= 5; type++)
        {
            // type%5 runs 0 to 4 then 0 again, and 0 also unplugs the charger: e.g. type 4
            // restores all three alarms, while 5 wraps to 0 and restores none.
            plugAndSaveLock(type % 5);
            settings.setLastAlarmType(type % 5);
            // Set as an AlarmService start would, so HomePage restores flags from the type.
            BackgroundServiceHelper.needsStateRestore = true;
            HomePage page = open();
            assertEquals(type == 1 || type == 4, settings.isChargerAlarmOn());
            assertEquals(type == 2 || type == 4, page.findViewById(R.id.centerLayoutBackMotion).isShown());
            assertEquals(type == 3 || type == 4, settings.isProximityAlarmOn());
        }
    }

    @Test
    public void intentExtrasToggleOnce()
    {
        plugAndSaveLock(1);
        // The notification extra arms the charger; pausing and resuming neither undoes it nor
        // starts an activity.
        home("NotificationAgree", 12336).pause().resume();
        assertTrue(settings.isChargerAlarmOn() && next() == null);
        home("ChargerWidgetId", 12333);
        home("MotionWidgetId", 12334);
        assertTrue(shown(R.string.timer_dialog));
        home("ProximityWidgetId", 12335);
        // No proximity feature is declared in this case, so the proximity extra is refused.
        assertTrue(shown(R.string.proximity_unavailable));
    }

    @Test
    public void broadcastRedrawsWhileVisibleAndNavigationActsAsBack()
    {
        ActivityController<HomePage> home = home("", 0);
        Intent update = new Intent(app.getString(R.string.action_receiver_update_ui));
        settings.setMotionAlarmOn(true);
        // true means a receiver took it: HomePage listens while resumed and redraws motion as
        // armed.
        assertTrue(LocalBroadcastManager.getInstance(app).sendBroadcast(update));
        assertTrue(home.get().findViewById(R.id.centerLayoutBackMotion).isShown());
        home.pause().stop();
        // false after pause and stop: the receiver is gone.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(update));
        settings.setMotionAlarmOn(false);
        ((ViewGroup)home.get().findViewById(R.id.myToolbar)).getChildAt(0).performClick();
        // A click on the toolbar's first child acts as back and finishes the page.
        assertTrue(home.get().isFinishing());
    }
}
