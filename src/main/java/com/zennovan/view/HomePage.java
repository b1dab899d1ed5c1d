/*
 * Runs the home screen of an anti-theft alarm: it arms charger, motion and proximity alarms, opens
 * the SIM-change lock flow, and handles rating, sharing, social links, an ad dialog and a license
 * check. All alarm, lock and ad state lives in the AlarmSettings object created in onCreate. The
 * toggle methods read it to choose one of three paths: ask for a lock type, open the lock screen
 * while armed, or arm the alarm. updateSensorViews then redraws the layouts from it. onCreate
 * switches the armed flags off, and onResume may restore them, then acts on intent extras that ask
 * to toggle an alarm or show an ad. Listener and callback objects are built with this activity,
 * and several fields plus the static mark helpers are package-private, so code in the same package
 * can reach them.
 */
package com.zennovan.view;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.zennovan.antitheftalarm.R;
import com.zennovan.background.BackgroundServiceHelper;
import com.zennovan.license.LicenseChecker;
import com.zennovan.license.LicensePurchaseListener;
import com.zennovan.license.LicenseQueryListener;
import com.zennovan.util.AlarmSettings;
import com.zennovan.util.AppUtils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePage extends AppCompatActivity
    implements View.OnClickListener
{

    /**
     * toggleMotion and toggleProximity set these to 5 and to the new dialog's countDown view just
     * before they create a countdown subscriber with this activity.
     */
    int countDown;
    TextView countDownText;
    /**
     * Set through markLicenseActive. While it is true, onResume starts no new license check, and
     * onStop uses it to decide whether to dispose licenseChecker and reset it to null.
     */
    boolean licenseActive;
    LicenseChecker licenseChecker;
    /**
     * Built in onCreate, registered in onStart for the update-UI action and removed by hand in
     * onStop, so it only receives while the activity is started.
     */
    private BroadcastReceiver uiReceiver;
    /**
     * Set by markAdShown; once true, onResume ignores further ShowAd extras for this activity
     * instance.
     */
    boolean patternAdShown;
    /**
     * Static, so every HomePage instance shares it. It stays null until loadAdDialog's conditions
     * hold, which is why onResume checks it before showing.
     */
    static MaterialDialog adDialog;
    /**
     * The four alarm buttons are kept as fields so that onPause and onResume can switch their
     * clickability off and on.
     */
    private LinearLayout simChangeButton;
    private LinearLayout proximityButton;
    private LinearLayout chargerButton;
    private LinearLayout motionButton;
    private LinearLayout spareLayout;
    /**
     * Created in onCreate; every other method reads or writes alarm state through it and assumes
     * onCreate has already run.
     */
    AlarmSettings settings;
    /**
     * Created at field initialization, once per activity instance and before onCreate runs.
     */
    final LicenseQueryListener queryListener = new HomeLicenseQueryListener(this);
    final LicensePurchaseListener purchaseListener = new HomeLicensePurchaseListener(this);

    /**
     * Each alarm has a front/back layout pair. Exactly one view of each pair is visible: back when
     * armed, front when not.
     */
    final void updateSensorViews()
    {
        if(settings.isChargerAlarmOn())
        {
            findViewById(R.id.centerLayoutFrontCharger).setVisibility(View.GONE);
            findViewById(R.id.centerLayoutBackCharger).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.centerLayoutFrontCharger).setVisibility(View.VISIBLE);
            findViewById(R.id.centerLayoutBackCharger).setVisibility(View.GONE);
        }
        if(settings.isMotionAlarmOn())
        {
            findViewById(R.id.centerLayoutFrontMotion).setVisibility(View.GONE);
            findViewById(R.id.centerLayoutBackMotion).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.centerLayoutFrontMotion).setVisibility(View.VISIBLE);
            findViewById(R.id.centerLayoutBackMotion).setVisibility(View.GONE);
        }
        if(settings.isProximityAlarmOn())
        {
            findViewById(R.id.centerLayoutFrontProximity).setVisibility(View.GONE);
            findViewById(R.id.centerLayoutBackProximity).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.centerLayoutFrontProximity).setVisibility(View.VISIBLE);
            findViewById(R.id.centerLayoutBackProximity).setVisibility(View.GONE);
        }
    }

    /**
     * Builds but does not show a non-cancelable loading dialog. It is built only when the network
     * is up, ads are not disabled and Build.DEVICE matches neither listed name; otherwise the
     * static adDialog keeps whatever value it already had.
     */
    private void loadAdDialog()
    {
        if(AppUtils.isNetworkAvailable(this) && !settings.isAdFree() && !Build.DEVICE.equalsIgnoreCase("vbox86p") && !Build.DEVICE.equalsIgnoreCase("vbox86tp"))
        {
            adDialog = new MaterialDialog.Builder(this).title(R.string.app_name_lite).customView(R.layout.dialog_loading, true).canceledOnTouchOutside(false).cancelable(false).theme(Theme.LIGHT).build();
            adDialog.setOnDismissListener(new AdDialogDismissListener(this));
        }
    }

    /**
     * Stores the ad-free flag. loadAdDialog, onBackPressed and onResume read it to skip the ad
     * dialog, the buy dialog and the license check.
     */
    final void disableAds()
    {
        settings.setAdFree(true);
    }

    /**
     * Sets the flag on the given page rather than on an instance, and always returns true.
     */
    static boolean markAdShown(HomePage page)
    {
        page.patternAdShown = true;
        return true;
    }

    /**
     * Opens the lock screen matching the stored lock type, pattern or password/PIN, with the
     * from-home extra set to true. The toggles call it when their alarm is already on, and
     * onBackPressed calls it when any alarm is on.
     */
    private void launchLockScreen()
    {
        if(settings.isPatternLock())
        {
            Intent intent = new Intent(this, PatternLock.class);
            intent.putExtra(getString(R.string.put_extra_from_home), true);
            startActivity(intent);
        } else
        {
            Intent intent = new Intent(this, PasswordPin.class);
            intent.putExtra(getString(R.string.put_extra_from_home), true);
            startActivity(intent);
        }
    }

    /**
     * Sets licenseActive on the given page and always returns true.
     */
    static boolean markLicenseActive(HomePage page)
    {
        page.licenseActive = true;
        return true;
    }

    /**
     * Used when no password is set yet; the callback, built with this activity, handles the OK or
     * cancel choice.
     */
    private void showLockTypeDialog()
    {
        new MaterialDialog.Builder(this).content(R.string.password_type).positiveText(getString(android.R.string.ok)).negativeText(getString(android.R.string.cancel)).cancelable(true).callback(new LockTypeDialogCallback(this)).theme(Theme.LIGHT).show();
    }

    /**
     * Without a network connection only a toast appears. Otherwise the lite_package resource is
     * compared with the literal package name: if they match, a pitch toast is shown and the lite
     * store page opens; if not, the pro store page opens.
     */
    final void rateUs()
    {
        if(AppUtils.isNetworkAvailable(this))
        {
            if("com.zennovan.antitheftalarm".equalsIgnoreCase(getString(R.string.lite_package)))
            {
                Toast.makeText(this, R.string.rate_us_pitch, Toast.LENGTH_LONG).show();
                AppUtils.openStorePage(this, getString(R.string.lite_package));
            } else
            {
                AppUtils.openStorePage(this, getString(R.string.pro_package));
            }
        } else
        {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Arming needs a connected charger. With no charger, a toast asks to reconnect and the flag is
     * forced off. With a charger there are three cases: no password opens the lock-type dialog, an
     * armed alarm opens the lock screen, and otherwise the flag is set, the service started, its
     * notification shown and the views switched to armed.
     */
    private void toggleCharger()
    {
        if(settings.isChargerConnected())
        {
            if(!settings.isPasswordSet())
            {
                showLockTypeDialog();
            } else
            if(settings.isChargerAlarmOn())
            {
                launchLockScreen();
            } else
            {
                settings.setChargerAlarmOn(true);
                BackgroundServiceHelper.startAlarmService(this);
                BackgroundServiceHelper.showAlarmNotification(this);
                findViewById(R.id.centerLayoutBackCharger).setVisibility(View.VISIBLE);
                findViewById(R.id.centerLayoutFrontCharger).setVisibility(View.GONE);
                // The shimmer animation starts only on API 17 (JELLY_BEAN_MR1) and above, so older
                // devices show the text without it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    new Shimmer().start((ShimmerTextView)findViewById(R.id.shimmerCharger));
            }
        } else
        {
            Toast.makeText(this, R.string.reconnect_charger, Toast.LENGTH_SHORT).show();
            settings.setChargerAlarmOn(false);
        }
    }

    /**
     * Uses the same password and already-armed checks as the charger alarm. Arming opens a
     * non-cancelable countdown dialog instead of setting the alarm flag here.
     */
    private void toggleMotion()
    {
        if(!settings.isPasswordSet())
        {
            showLockTypeDialog();
        } else
        if(settings.isMotionAlarmOn())
        {
            launchLockScreen();
        } else
        {
            // With a non-null root, inflate attaches the layout to the new LinearLayout and
            // returns that wrapper. findViewById on dialogLayout still reaches the countDown view
            // inside it.
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.count_down_dialog, new LinearLayout(this));
            final MaterialDialog dialog = new MaterialDialog.Builder(this).title(getResources().getString(R.string.timer_dialog)).customView(dialogLayout, true).canceledOnTouchOutside(false).cancelable(false).theme(Theme.LIGHT).build();
            dialog.show();
            countDownText = dialogLayout.findViewById(R.id.countDown);
            // Resetting to 5 before every subscription means a second arming starts from 5, not
            // from where the last countdown stopped.
            countDown = 5;
            // interval ticks once a second, and observeOn delivers each tick on the main thread so
            // the subscriber may touch views. onBackpressureDrop discards ticks the subscriber has
            // not requested.
            Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MotionCountdownSubscriber(this, dialog));
            // The views flip to the armed layout as soon as the countdown starts, not when it
            // ends.
            findViewById(R.id.centerLayoutBackMotion).setVisibility(View.VISIBLE);
            findViewById(R.id.centerLayoutFrontMotion).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                new Shimmer().start((ShimmerTextView)findViewById(R.id.shimmerMotion));
        }
    }

    /**
     * Adds a hardware check to the motion flow: without FEATURE_SENSOR_PROXIMITY, only a toast is
     * shown and nothing is armed.
     */
    private void toggleProximity()
    {
        if(!settings.isPasswordSet())
        {
            showLockTypeDialog();
        } else
        if(settings.isProximityAlarmOn())
        {
            launchLockScreen();
        } else
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY))
        {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_for_proximity, new LinearLayout(this));
            // With device admin active, the first warning is blanked: through ShimmerTextView on
            // API 17+ and through plain TextView below it. Only the second warning shimmers.
            // Without admin, both warnings shimmer on API 17+.
            if(settings.isDeviceAdminActive())
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    ((ShimmerTextView)view.findViewById(R.id.proximityWarning1)).setText("");
                    new Shimmer().start((ShimmerTextView)view.findViewById(R.id.proximityWarning2));
                } else
                {
                    ((TextView)view.findViewById(R.id.proximityWarning1)).setText("");
                }
            } else
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                new Shimmer().start((ShimmerTextView)view.findViewById(R.id.proximityWarning1));
                new Shimmer().start((ShimmerTextView)view.findViewById(R.id.proximityWarning2));
            }
            final MaterialDialog dialog = new MaterialDialog.Builder(this).title(R.string.keep_device_inside).customView(view, true).canceledOnTouchOutside(false).cancelable(false).theme(Theme.LIGHT).build();
            dialog.show();
            // countDownText now points into this dialog, replacing any view kept from an earlier
            // countdown.
            countDownText = view.findViewById(R.id.countDown);
            countDown = 5;
            // Ticks exactly as in toggleMotion, but the proximity subscriber receives each tick.
            Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProximityCountdownSubscriber(this, dialog));
            findViewById(R.id.centerLayoutBackProximity).setVisibility(View.VISIBLE);
            findViewById(R.id.centerLayoutFrontProximity).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                new Shimmer().start((ShimmerTextView)findViewById(R.id.shimmerProximity));
        } else
        {
            Toast.makeText(this, R.string.proximity_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The license checker sees the result first. The superclass gets it only when a checker exists
     * and reports that it did not handle it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(licenseChecker != null && !licenseChecker.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // While any alarm is armed, Back opens the lock screen instead of leaving.
        if(settings.isChargerAlarmOn() || settings.isMotionAlarmOn() || settings.isProximityAlarmOn())
        {
            launchLockScreen();
            return;
        }
        // The limiter comes from preferences with default 3. With counter 2 the activity closes.
        // With counter 3 or more, the buy dialog appears, unless ads are off or the network is
        // down, in which case the activity closes anyway.
        int counter = settings.getProDialogCounter();
        int limiter = settings.preferences.getInt("proDialogLimiter", 3);
        if(counter < limiter || settings.isAdFree() || !AppUtils.isNetworkAvailable(this))
        {
            super.onBackPressed();
            finish();
        } else
        {
            // Non-cancelable, with stacked buttons, so the user must pick buy or remind later;
            // BuyDialogCallback receives the choice.
            new MaterialDialog.Builder(this).title(getString(R.string.get_on_google_play)).titleColor(ContextCompat.getColor(this, R.color.primary_color_light)).customView(R.layout.buy_dialog, false).positiveText(R.string.iab_buy).negativeText(R.string.remind_later).forceStacking().cancelable(false).callback(new BuyDialogCallback(this)).theme(Theme.LIGHT).show();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Every button registered in onCreate routes here by view id; unknown ids do nothing.
        switch(view.getId())
        {
        case R.id.btnRateUs:
            rateUs();
            break;

        case R.id.btnShare:
            AppUtils.shareApp(this);
            break;

        case R.id.btnMore:
            // When offline, the case skips the store intent and reaches the no-internet toast
            // below.
            if(AppUtils.isNetworkAvailable(this))
            {
                String publisher = getString(R.string.publisher_name);
                String uri;
                try
                {
                    // Probes for the com.android.vending package. If it is installed, the
                    // market_search URI is used; if getPackageInfo throws NameNotFoundException,
                    // the publisher URI resource with the publisher name appended is used instead.
                    getPackageManager().getPackageInfo("com.android.vending", 0);
                    uri = getResources().getString(R.string.market_search);
                }
                catch(PackageManager.NameNotFoundException e)
                {
                    uri = getString(R.string.publisher_uri) + publisher;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            break;

        case R.id.btnSettings:
            startActivity(new Intent(this, Settings.class));
            break;

        case R.id.btnSocial:
            if(AppUtils.isNetworkAvailable(this))
            {
                // Four fixed entries in order: Facebook, Twitter, Google+ and website.
                // SocialListCallback, built with this activity, handles the picked entry.
                MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(this);
                adapter.add(new MaterialSimpleListItem.Builder(this).content(R.string.facebook).icon(R.drawable.ic_facebook).build());
                adapter.add(new MaterialSimpleListItem.Builder(this).content(R.string.twitter).icon(R.drawable.ic_twitter).build());
                adapter.add(new MaterialSimpleListItem.Builder(this).content(R.string.google_plus).icon(R.drawable.ic_google_plus).build());
                adapter.add(new MaterialSimpleListItem.Builder(this).content(R.string.website).icon(R.drawable.ic_web).build());
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.title(R.string.find_us_on).adapter(adapter, new SocialListCallback(this)).theme(Theme.LIGHT);
                // Align the list to the end for right-to-left layouts
                if(ViewCompat.getLayoutDirection(findViewById(android.R.id.content).getRootView()) == ViewCompat.LAYOUT_DIRECTION_RTL)
                {
                    builder.itemsGravity(GravityEnum.END);
                    builder.show();
                    break;
                }
                builder.itemsGravity(GravityEnum.START);
                builder.show();
                break;
            }
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            break;

        case R.id.btnCharger:
            toggleCharger();
            break;

        case R.id.btnMotion:
            toggleMotion();
            break;

        case R.id.btnProximity:
            toggleProximity();
            break;

        case R.id.btnSimChange:
        {
            // The SIM-change flow mirrors the toggles. Without a password, a lock-type dialog with
            // its own callback appears. Otherwise the lock screen opens with the from-SIM-change
            // extra instead of from-home.
            if(!settings.isPasswordSet())
            {
                new MaterialDialog.Builder(this).content(R.string.password_type).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).cancelable(true).callback(new SimChangeLockTypeCallback(this)).theme(Theme.LIGHT).show();
                break;
            }
            if(settings.isPatternLock())
            {
                Intent intent = new Intent(this, PatternLock.class);
                intent.putExtra(getString(R.string.put_extra_from_sim_change), true);
                startActivity(intent);
                break;
            }
            Intent intent = new Intent(this, PasswordPin.class);
            intent.putExtra(getString(R.string.put_extra_from_sim_change), true);
            startActivity(intent);
            break;
        }

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);
        // settings must exist before the reset block and everything after it reads it.
        settings = new AlarmSettings(this);
        // Reset the stored preferences once, carrying the saved values over
        if(!settings.preferences.getBoolean("resetApk17", false))
        {
            try
            {
                if(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode >= 14)
                {
                    String lockPassword = settings.getLockPassword();
                    String lockPattern = settings.getLockPattern();
                    String alarmTone = settings.getAlarmTone();
                    String simSerial = settings.getSimSerial();
                    String recoveryEmail = settings.getRecoveryEmail();
                    String recoveryPhone = settings.getRecoveryPhone();
                    String ownerName = settings.getOwnerName();
                    String securityQuestion = settings.getSecurityQuestion();
                    boolean termsAccepted = settings.isTermsAccepted();
                    boolean passwordSet = settings.isPasswordSet();
                    String securityAnswer = settings.getSecurityAnswer();
                    String alarmMessage = settings.getAlarmMessage();
                    boolean patternLock = settings.isPatternLock();
                    boolean adFree = settings.isAdFree();
                    settings.clear();
                    settings.setLockPassword(lockPassword);
                    settings.setLockPattern(lockPattern);
                    settings.setAlarmTone(alarmTone);
                    settings.setSimSerial(simSerial);
                    settings.setRecoveryEmail(recoveryEmail);
                    settings.setRecoveryPhone(recoveryPhone);
                    settings.setOwnerName(ownerName);
                    settings.setSecurityQuestion(securityQuestion);
                    settings.setTermsAccepted(termsAccepted);
                    settings.markResetDone();
                    settings.setPasswordSet(passwordSet);
                    settings.setSecurityAnswer(securityAnswer);
                    settings.setAlarmMessage(alarmMessage);
                    settings.setPatternLock(patternLock);
                    settings.setAdFree(adFree);
                } else
                {
                    // Below versionCode 14 nothing is carried over; terms are simply marked
                    // accepted.
                    settings.clear();
                    settings.setTermsAccepted(true);
                    settings.markResetDone();
                }
            }
            catch(Exception exception)
            {
                // If the package lookup or any settings call throws, settings are cleared without
                // restoring anything, and markResetDone is still called.
                exception.printStackTrace();
                settings.clear();
                settings.markResetDone();
            }
        }
        Toolbar toolbar = findViewById(R.id.myToolbar);
        simChangeButton = findViewById(R.id.btnSimChange);
        proximityButton = findViewById(R.id.btnProximity);
        chargerButton = findViewById(R.id.btnCharger);
        motionButton = findViewById(R.id.btnMotion);
        simChangeButton.setOnClickListener(this);
        proximityButton.setOnClickListener(this);
        chargerButton.setOnClickListener(this);
        motionButton.setOnClickListener(this);
        findViewById(R.id.btnRateUs).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);
        findViewById(R.id.btnSocial).setOnClickListener(this);
        setSupportActionBar(toolbar);
        // The title follows the same lite-package comparison that rateUs and the license key use.
        if("com.zennovan.antitheftalarm".equalsIgnoreCase(getString(R.string.lite_package)))
            toolbar.setTitle(getResources().getString(R.string.app_name_lite));
        else
            toolbar.setTitle(getResources().getString(R.string.app_name_pro));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        ComponentName adminComponent = new ComponentName(this, DeviceAdmin.class);
        // Syncs the stored admin flag with the system. If DevicePolicyManager reports DeviceAdmin
        // as active while the flag is false, the flag is set; this code never clears it.
        if(((DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE)).isAdminActive(adminComponent) && !settings.isDeviceAdminActive())
            settings.setDeviceAdminActive(true);
        uiReceiver = new UiUpdateReceiver(this);
        // When the pro_package resource equals the literal package name and ads are still on, ads
        // are switched off for good. Otherwise loadAdDialog runs, and it builds nothing if ads are
        // already off.
        if(!settings.isAdFree() && "com.zennovan.antitheftalarm".equalsIgnoreCase(getString(R.string.pro_package)))
            disableAds();
        else
            loadAdDialog();
        // Every create starts with all three alarms and the sounding flag off; onResume may turn
        // some back on if a restore is pending.
        settings.setChargerAlarmOn(false);
        settings.setMotionAlarmOn(false);
        settings.setProximityAlarmOn(false);
        settings.setAlarmSounding(false);
        // The terms dialog appears only when the display language matches the homepage_english
        // string. For any other language, the next check accepts the terms without asking.
        if(!settings.isTermsAccepted() && Locale.getDefault().getDisplayLanguage().equalsIgnoreCase(getString(R.string.homepage_english)))
            new MaterialDialog.Builder(this).title(getResources().getString(R.string.terms_conditions)).content(AppUtils.getTermsText(getBaseContext())).positiveText(getString(android.R.string.ok)).positiveColor(ContextCompat.getColor(this, R.color.primary_color_light)).negativeText(getString(android.R.string.cancel)).negativeColor(ContextCompat.getColor(this, R.color.primary_color_light)).cancelable(false).canceledOnTouchOutside(false).callback(new TermsDialogCallback(this)).theme(Theme.LIGHT).show();
        if(!settings.isTermsAccepted() && !Locale.getDefault().getDisplayLanguage().equalsIgnoreCase(getString(R.string.homepage_english)))
            settings.setTermsAccepted(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps the newest intent so that onResume's getIntent reads its extras rather than those
        // of the first launch.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.action_settings)
        {
            startActivity(new Intent(this, Settings.class));
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The alarm buttons stay unclickable while paused; onResume enables them again.
        chargerButton.setClickable(false);
        motionButton.setClickable(false);
        proximityButton.setClickable(false);
        simChangeButton.setClickable(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        chargerButton.setClickable(true);
        motionButton.setClickable(true);
        proximityButton.setClickable(true);
        simChangeButton.setClickable(true);
        // The static flag is cleared before the switch, so the restore runs once per request. Type
        // 1 restores the charger alarm only if a charger is connected. Type 4 sets all three
        // alarms with no charger check. Types other than 1 to 4 restore nothing.
        if(BackgroundServiceHelper.needsStateRestore)
        {
            BackgroundServiceHelper.needsStateRestore = false;
            switch(settings.getLastAlarmType())
            {
            case 1:
                if(settings.isChargerConnected())
                    settings.setChargerAlarmOn(true);
                else
                    settings.setChargerAlarmOn(false);
                break;

            case 2:
                settings.setMotionAlarmOn(true);
                break;

            case 3:
                settings.setProximityAlarmOn(true);
                break;

            case 4:
                settings.setChargerAlarmOn(true);
                settings.setMotionAlarmOn(true);
                settings.setProximityAlarmOn(true);
                break;

            default:
                break;
            }
        }
        // Redraws after the restore so the front/back layouts match the flags just set.
        updateSensorViews();
        // Each trigger extra must equal its fixed value and is then overwritten with -1 on the
        // current intent, so a later resume with the same intent does not toggle again. The checks
        // are independent, so several toggles can run in one resume.
        if(getIntent().getIntExtra("NotificationAgree", -1) == 12336)
        {
            getIntent().putExtra("NotificationAgree", -1);
            toggleCharger();
        }
        if(getIntent().getIntExtra("MotionWidgetId", -1) == 12334)
        {
            getIntent().putExtra("MotionWidgetId", -1);
            toggleMotion();
        }
        if(getIntent().getIntExtra("ChargerWidgetId", -1) == 12333)
        {
            getIntent().putExtra("ChargerWidgetId", -1);
            toggleCharger();
        }
        if(getIntent().getIntExtra("ProximityWidgetId", -1) == 12335)
        {
            getIntent().putExtra("ProximityWidgetId", -1);
            toggleProximity();
        }
        // The ShowAd extra matches case-insensitively and is overwritten so it fires once. If
        // adDialog is null, it is only built in this pass, not shown. ShowAdRunnable is posted
        // after 1000 ms either way.
        String showAd = getIntent().getStringExtra("ShowAd");
        if(showAd != null && showAd.equalsIgnoreCase("ShowAd"))
        {
            getIntent().putExtra("ShowAd", "");
            if(!patternAdShown && !settings.isAdFree() && AppUtils.isNetworkAvailable(this))
            {
                if(adDialog != null)
                    adDialog.show();
                else
                    loadAdDialog();
                new Handler().postDelayed(new ShowAdRunnable(this), 1000L);
            }
        }
        // The license check is skipped when offline, on the listed devices, while licenseActive is
        // set, or while a checker already exists, so at most one checker is alive at a time. The
        // public key follows the lite-package comparison. With ads already off, disableAds just
        // stores the flag again.
        if(!settings.isAdFree())
        {
            if(!AppUtils.isNetworkAvailable(this) || Build.DEVICE.equalsIgnoreCase("generic_x86_64") || Build.DEVICE.equalsIgnoreCase("vbox86p") || Build.DEVICE.equalsIgnoreCase("vbox86tp") || licenseActive || licenseChecker != null)
                return;
            String publicKey;
            if("com.zennovan.antitheftalarm".equalsIgnoreCase(getString(R.string.lite_package)))
                publicKey = "LITE_LICENSE_PUBLIC_KEY_PLACEHOLDER";
            else
                publicKey = "PRO_LICENSE_PUBLIC_KEY_PLACEHOLDER";
            licenseChecker = new LicenseChecker(this, publicKey);
            licenseChecker.startSetup(new LicenseSetupListener(this));
        } else
        {
            disableAds();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registration here pairs with the manual removal in onStop, so the receiver is added at
        // most once per start.
        LocalBroadcastManager.getInstance(this).registerReceiver(uiReceiver, new IntentFilter(getString(R.string.action_receiver_update_ui)));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The checker is disposed only if licenseActive was set. A checker that never set it
        // survives the stop and keeps onResume from creating another.
        if(licenseActive && licenseChecker != null)
        {
            licenseActive = false;
            licenseChecker.dispose();
            licenseChecker = null;
        }
        // Removes uiReceiver by editing the manager's maps directly while holding mReceivers as
        // the lock. Its filter list is taken out of mReceivers. Each action of each filter is
        // looked up in mActions, records for uiReceiver are removed, and any action left with no
        // records is dropped.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregister the UI receiver from the local broadcast manager
        synchronized(broadcastManager.mReceivers)
        {
            ArrayList<IntentFilter> filters = broadcastManager.mReceivers.remove(uiReceiver);
            if(filters != null)
            {
                for(int i = 0; i < filters.size(); i++)
                {
                    IntentFilter filter = filters.get(i);
                    for(int k = 0; k < filter.countActions(); k++)
                    {
                        String action = filter.getAction(k);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.mActions.get(action);
                        if(records != null)
                        {
                            for(int l = 0; l < records.size(); l++)
                                if(records.get(l).receiver == uiReceiver)
                                {
                                    records.remove(l);
                                    // Stepping l back after a removal keeps the index on the
                                    // element that shifted into the freed slot. For example, in
                                    // [A, U, U, B] removing index 1 leaves [A, U, B], l returns to
                                    // 1, and the second U is removed too.
                                    l--;
                                }

                            if(records.size() <= 0)
                                broadcastManager.mActions.remove(action);
                        }
                    }
                }
            }
        }
    }
}
