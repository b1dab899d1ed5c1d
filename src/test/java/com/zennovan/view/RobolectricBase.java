package com.zennovan.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.vending.billing.BillingStore;
import com.zennovan.antitheftalarm.R;
import com.zennovan.background.BackgroundServiceHelper;
import com.zennovan.util.AlarmSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: a fresh app with the terms accepted, and the host's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase
{
    Application app;
    AlarmSettings settings;

    @Before
    public void freshApp()
    {
        app = RuntimeEnvironment.getApplication();
        settings = new AlarmSettings(app);
        settings.markResetDone();
        settings.setTermsAccepted(true);
        BackgroundServiceHelper.needsStateRestore = false;
        HomePage.adDialog = null;
        BillingStore.setAnswers(false, false);
    }

    ActivityController<HomePage> home(Intent intent)
    {
        return Robolectric.buildActivity(HomePage.class, intent).setup();
    }

    HomePage open()
    {
        return home(null).get();
    }

    void saveLock(String pin)
    {
        settings.setLockPassword(pin);
        settings.setPasswordSet(true);
    }

    void plugCharger(boolean plugged)
    {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    void offline()
    {
        shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        idle();
    }

    static void clickDialog(int which)
    {
        ((android.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static String dialogMessage()
    {
        return ((android.widget.TextView)ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static CharSequence dialogTitle()
    {
        return shadowOf((android.app.AlertDialog)ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    /** Types the entry on a lock screen and presses its button. */
    static void enter(Activity lock, String text)
    {
        ((EditText)lock.findViewById(R.id.lockEntry)).setText(text);
        click(lock, R.id.lockButton);
    }

    /** Builds the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws Exception
    {
        return (T)Robolectric.buildActivity((Class<T>)Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    <T extends Activity> T launchNext() throws Exception
    {
        return launch(nextActivity());
    }

    Intent nextActivity()
    {
        return shadowOf(app).getNextStartedActivity();
    }

    boolean toasted(int text)
    {
        return app.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    static boolean shows(Activity activity, int id)
    {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
