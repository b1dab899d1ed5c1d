package com.zennovan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.vending.billing.BillingStore;
import com.zennovan.antitheftalarm.R;
import com.zennovan.background.BackgroundServiceHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Locale;

public class HomePageTest extends RobolectricBase
{
    @Test
    public void opensWithResetTitleAndTerms()
    {
        settings.preferences.edit().clear().putString("lockPassword", "1234").putString("stray", "x").putBoolean("chargerAlarmOn", true).apply();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        HomePage page = open();
        assertEquals("1234", settings.getLockPassword());
        assertFalse(settings.preferences.contains("stray"));
        assertFalse(settings.isChargerAlarmOn());
        assertTrue(settings.isDeviceAdminActive());
        assertEquals(app.getString(R.string.app_name_lite), ((Toolbar)page.findViewById(R.id.myToolbar)).getTitle());
        assertNotNull(HomePage.adDialog);
        assertEquals(app.getString(R.string.terms_conditions), dialogTitle());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isTermsAccepted());

        settings.setTermsAccepted(false);
        page = open();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherLanguagesAcceptTermsSilently()
    {
        settings.setTermsAccepted(false);
        Locale.setDefault(Locale.FRENCH);
        try
        {
            open();
        }
        finally
        {
            Locale.setDefault(Locale.US);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(settings.isTermsAccepted());
    }

    @Test
    public void rateShareMoreAndFindUsOnline()
    {
        HomePage page = open();
        click(page, R.id.btnRateUs);
        assertEquals("market://details?id=com.zennovan.antitheftalarm", nextActivity().getDataString());
        assertTrue(toasted(R.string.rate_us_pitch));

        click(page, R.id.btnShare);
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zennovan.antitheftalarm"));

        click(page, R.id.btnMore);
        assertEquals("https://play.google.com/store/apps/developer?id=zennovan", nextActivity().getDataString());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        click(page, R.id.btnMore);
        assertEquals(app.getString(R.string.market_search), nextActivity().getDataString());

        page.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        click(page, R.id.btnSocial);
        ListView list = (ListView)((ViewGroup)ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(4, list.getAdapter().getCount());
        TextView row = (TextView)list.getAdapter().getView(2, null, list);
        assertEquals(app.getString(R.string.google_plus), row.getText().toString());
        assertEquals(Gravity.END, row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        shadowOf(list).performItemClick(2);
        assertEquals(app.getResources().getStringArray(R.array.social_links)[2], nextActivity().getDataString());
    }

    @Test
    public void offlineButtonsSayNoInternet()
    {
        offline();
        HomePage page = open();
        for(int id : new int[] {R.id.btnRateUs, R.id.btnMore, R.id.btnSocial})
        {
            click(page, id);
            assertNull(nextActivity());
            assertTrue(toasted(R.string.no_internet));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsBuyDialogAtTheLimit()
    {
        settings.setProDialogCounter(2);
        HomePage page = open();
        page.onBackPressed();
        assertTrue(page.isFinishing());

        settings.setProDialogCounter(3);
        page = open();
        page.onBackPressed();
        assertEquals(app.getString(R.string.get_on_google_play), dialogTitle());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent purchase = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(purchase, Activity.RESULT_OK, null);
        assertFalse(settings.isAdFree());

        BillingStore.setAnswers(false, true);
        page.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(page).receiveResult(purchase, Activity.RESULT_OK, null);
        assertTrue(settings.isAdFree());
    }

    @Test
    public void remindLaterResetsCounterAndCloses()
    {
        settings.setProDialogCounter(3);
        HomePage page = open();
        page.onBackPressed();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, settings.getProDialogCounter());
        assertTrue(page.isFinishing());
    }

    @Test
    public void licenceSetupOnResumeAndDisposeOnStop()
    {
        BillingStore.setAnswers(true, false);
        ActivityController<HomePage> home = home(null);
        assertTrue(home.get().licenseActive);
        assertTrue(settings.isAdFree());
        home.pause().stop();
        assertNull(home.get().licenseChecker);

        offline();
        assertNull(open().licenseChecker);
    }

    @Test
    public void showAdShowsLoadingDialogOnceForASecond()
    {
        HomePage page = home(new Intent(app, HomePage.class).putExtra("ShowAd", "ShowAd")).get();
        assertTrue(HomePage.adDialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(HomePage.adDialog.isShowing());
        assertTrue(page.patternAdShown);
        assertEquals("", page.getIntent().getStringExtra("ShowAd"));
    }

    @Test
    public void restoresArmedFlagsFromLastAlarmType()
    {
        int[][] cases = {{1, 1, 0, 0}, {2, 0, 1, 0}, {3, 0, 0, 1}, {4, 1, 1, 1}};
        plugCharger(true);
        for(int[] c : cases)
        {
            settings.setLastAlarmType(c[0]);
            BackgroundServiceHelper.needsStateRestore = true;
            HomePage page = open();
            assertEquals(c[1] == 1, settings.isChargerAlarmOn());
            assertEquals(c[2] == 1, settings.isMotionAlarmOn());
            assertEquals(c[3] == 1, settings.isProximityAlarmOn());
            assertEquals(c[2] == 1, shows(page, R.id.centerLayoutBackMotion));
            assertFalse(BackgroundServiceHelper.needsStateRestore);
        }
        plugCharger(false);
        settings.setLastAlarmType(1);
        BackgroundServiceHelper.needsStateRestore = true;
        open();
        assertFalse(settings.isChargerAlarmOn());
    }

    @Test
    public void intentExtrasToggleOnce()
    {
        saveLock("1234");
        plugCharger(true);
        for(String extra : new String[] {"NotificationAgree", "ChargerWidgetId"})
        {
            int code = extra.equals("NotificationAgree") ? 12336 : 12333;
            ActivityController<HomePage> home = home(new Intent(app, HomePage.class).putExtra(extra, code));
            assertTrue(settings.isChargerAlarmOn());
            home.pause().resume();
            assertNull(shadowOf(app).getNextStartedActivity());
            settings.setChargerAlarmOn(false);
        }
        home(new Intent(app, HomePage.class).putExtra("MotionWidgetId", 12334));
        assertEquals(app.getString(R.string.timer_dialog), dialogTitle());
        home(new Intent(app, HomePage.class).putExtra("ProximityWidgetId", 12335));
        assertTrue(toasted(R.string.proximity_unavailable));
    }

    @Test
    public void serviceBroadcastRedrawsWhileVisible()
    {
        ActivityController<HomePage> home = home(null);
        Intent update = new Intent(app.getString(R.string.action_receiver_update_ui));
        settings.setMotionAlarmOn(true);
        assertTrue(android.support.v4.a.j.a(app).a(update));
        assertTrue(shows(home.get(), R.id.centerLayoutBackMotion));
        home.pause().stop();
        assertFalse(android.support.v4.a.j.a(app).a(update));
        assertTrue(android.support.v4.a.j.a(app).a.isEmpty());
    }

    @Test
    public void navigationIconActsAsBack()
    {
        saveLock("1234");
        plugCharger(true);
        HomePage page = open();
        click(page, R.id.btnCharger);
        nextActivity();
        Toolbar toolbar = (Toolbar)page.findViewById(R.id.myToolbar);
        for(int i = 0; i < toolbar.getChildCount(); i++)
            if(toolbar.getChildAt(i) instanceof android.widget.ImageButton)
                toolbar.getChildAt(i).performClick();
        assertEquals(PasswordPin.class.getName(), nextActivity().getComponent().getClassName());
    }
}
