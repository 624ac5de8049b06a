/*
 * Runs the settings screen of a GPS speedometer: the user picks a speed unit, picks a meter page
 * (analog, digital or map) in a ViewFlipper, and switches speed-in-notification, map tracking and
 * the speed alarm. Each choice is written to prime_SharedPrefs and, for most of them, mirrored in
 * static fields of prime_ManualCounterService. The save button checks the GPS provider and then
 * calls gotoMain, which starts the counter service and moves on to the meter or the map; if the
 * service is already running, it offers to save the current trip instead. Permission and settings
 * answers come back through onRequestPermissionsResult (code 2), onActivityResult
 * (REQUEST_CHECK_SETTINGS) and onResume (overlay permission, marked by isSystemAlert). The static
 * map_num carries the chosen page between onCreate, onResume, the flipper buttons and onDestroy,
 * and isMovedOn tells onDestroy whether to leave the service running.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_classes.MyBounceInterpolator;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_classes.NotificationCustom;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_model.prime_GpsSpeedometerModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the drawer listener so that onNavigationItemSelected receives the side-menu clicks
 * set up at the end of onCreate.
 */
public class prime_SettingActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    Button btnLeft, btnRight, rbKiloMeterPerHour, rbMilesPerHour, rbKnots;
    ;
    TextView textDialogUnit, textNotification, textTracking, textSpeedAlaram;
    private ViewFlipper viewFlipper;
    private static final int FLIP_DURATION = 3000;
    public static final String appPackageName = "com.garrilia.studio.apps.gps.speedometer.odometer";
    prime_SharedPrefs prefs;
    Button btnSaveSettings;
    Button notificationToggle;
    Button trackingToggle;
    Button speedAlaramToggle;
    Button btnDialog;
    Button btn_tracking_history;
    ImageView ivGift;
    LinearLayout mAdLayoutList;

    /**
     * Page index of the flipper, static so it outlives one instance: 0 means analog, 1 digital,
     * and any other index makes child_select treat the page as the map. onDestroy sets it back to
     * 0.
     */
    public static int map_num = 0;


    DrawerLayout mDrawerLayout;

    NavigationView mNavigationView;

    /**
     * rating_dialog appends this app's package name to one of these two prefixes, trying the
     * market scheme first and the web prefix only when no activity handles it.
     */
    String MarketLink = "market://details?id=";
    String browserLink = "https://play.google.com/store/apps/details?id=";

    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches it and
     * calls gotoMain again on RESULT_OK.
     */
    static final int REQUEST_CHECK_SETTINGS = 120;
    boolean isLibraryLoad = false;
    /**
     * Set by child_select when a page beyond index 1 is shown; moveNext then opens the map
     * activity instead of the main meter.
     */
    boolean isMapViewPress = false;
    String unit = "Kmph";
    boolean isdialogShow = true;
    private boolean isSlideshowOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.primeactivity_testing_settings);
        prime_Utility.logCatMsg("ON Create");
        mDrawerLayout = findViewById(R.id.drawer_layout);

        btnSaveSettings = findViewById(R.id.btn_save_settings);
        notificationToggle = findViewById(R.id.notificationToggle);
        trackingToggle = findViewById(R.id.trackingToggle);
        speedAlaramToggle = findViewById(R.id.speedAlaramToggle);


        // privacyIco is a field declared near privacyDialog; its click opens the privacy dialog.
        privacyIco = findViewById(R.id.privacyIco);
        privacyIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyDialog();
            }
        });


        btnSaveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When GPS is off, checkGps starts the system location dialog and returns false,
                // so gotoMain runs later from onActivityResult instead of here. check_track runs
                // in both cases and only shows a toast when tracking is off.
                if (checkGps()) {
                    gotoMain();
                }
                check_track();
            }
        });


        // Every toggle read below and onDestroy depend on this instance, so it is created before
        // the first preference read.
        prefs = new prime_SharedPrefs(this);
        Log.i("iaminfgb", " start prefs.getServiceSpeedInNotification() = " + prefs.getServiceSpeedInNotification());

        ivGift = findViewById(R.id.iv_rateus);

        // Loops the bounce animation on the rate-us image without end, each cycle lasting 4000 ms,
        // using the custom interpolator in place of the one loaded from the resource.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        myAnim.setInterpolator(interpolator);
        myAnim.setRepeatCount(Animation.INFINITE);
        myAnim.setDuration(4000);

        ivGift.startAnimation(myAnim);
        ImageView btnDiscover = findViewById(R.id.btndiscover);
        btnDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the privacy policy page through ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/privacypolicy.html")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/privacypolicy.html")));
                }
            }
        });

        rbKnots = findViewById(R.id.rbKnots);
        rbKiloMeterPerHour = findViewById(R.id.rbKiloMeterPerHour);
        rbMilesPerHour = findViewById(R.id.rbMeterPerHour);
        textDialogUnit = findViewById(R.id.textDialogUnit);
        textNotification = findViewById(R.id.textNotification);
        textTracking = findViewById(R.id.textTracking);
        textSpeedAlaram = findViewById(R.id.textSpeedAlaram);


        // The digital-meter font is used only for the page label; the second font goes to the unit
        // buttons and the three toggle labels.
        Typeface myTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), "font/digitalmeterfont.OTF");
        Typeface myTypeface2 = Typeface.createFromAsset(getBaseContext().getAssets(), "font/Oswald-Regular.ttf");
        textDialogUnit.setTypeface(myTypeface);
        rbKnots.setTypeface(myTypeface2);
        rbKiloMeterPerHour.setTypeface(myTypeface2);
        rbMilesPerHour.setTypeface(myTypeface2);
        textNotification.setTypeface(myTypeface2);
        textTracking.setTypeface(myTypeface2);
        textSpeedAlaram.setTypeface(myTypeface2);


        // Highlights the button for the unit currently held in the service's static unitType; a
        // value other than the three strings leaves all three buttons in their layout colour.
        switch (prime_ManualCounterService.unitType) {
            case "km/h":
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                break;
            case "mph":
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                break;
            case "knot":
                rbKnots.setTextColor(getResources().getColor(R.color.colorStart));
                break;
        }

        rbKiloMeterPerHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each unit button writes the unit to the static field and to the preferences,
                // then recolours all three buttons so that only the chosen one is highlighted.
                prime_ManualCounterService.unitType = "km/h";
                prefs.setSericeUnitType(prime_ManualCounterService.unitType);
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.white));
                rbKnots.setTextColor(getResources().getColor(R.color.white));
            }
        });
        rbMilesPerHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same effect as the km/h handler; here the colours change before the unit is
                // stored, which does not change the outcome.
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.white));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.colorStart));
                rbKnots.setTextColor(getResources().getColor(R.color.white));

                prime_ManualCounterService.unitType = "mph";
                prefs.setSericeUnitType(prime_ManualCounterService.unitType);

            }
        });

        rbKnots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prime_ManualCounterService.unitType = "knot";
                prefs.setSericeUnitType(prime_ManualCounterService.unitType);
                rbKiloMeterPerHour.setTextColor(getResources().getColor(R.color.white));
                rbMilesPerHour.setTextColor(getResources().getColor(R.color.white));
                rbKnots.setTextColor(getResources().getColor(R.color.colorStart));
            }
        });
        // Must run before the setDisplayedChild calls below, because it assigns the viewFlipper
        // field they use.
        view_flipper();


        final ImageView rbDigitalMeter = findViewById(R.id.rbDigitalMeter);
        final ImageView rbAnalogMeter = findViewById(R.id.rbAnalogMeter);
        final ImageView mapsImage = findViewById(R.id.map);


        // Initial page is 1 for digital and 0 for analog. onResume runs later and calls
        // child_select(map_num), which decides the page that is finally shown, so the digital
        // page is kept in map_num too.
        if (prime_MainActivity.isDigitalMeterSelected) {
            viewFlipper.setDisplayedChild(1);
            map_num = 1;
            prime_ManualCounterService.digitalNotification = true;


        } else {
            // map_num is not touched here, so a value left from earlier in this process survives
            // and onResume will show that page.
            viewFlipper.setDisplayedChild(0);
            prime_ManualCounterService.digitalNotification = false;


        }

        rbDigitalMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rbAnalogMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mapsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Shows the stored notification choice through the toggle drawable and the label colour;
        // tracking and the alarm below follow the same on/off pattern.
        if (prefs.getServiceSpeedInNotification()) {
            notificationToggle.setBackgroundResource(R.drawable.prime_toggle_on);
            textNotification.setTextColor(ContextCompat.getColor(this, R.color.colorStart));
        } else {
            notificationToggle.setBackgroundResource(R.drawable.prime_toggle_of);
            textNotification.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        notificationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificattion_toggle();
            }
        });

        Log.i("iaminfgb", " else prefs.getServiceSpeedInNotification() = " + prefs.getServiceSpeedInNotification());

        // Sets the tracking toggle from the stored preference; the alarm toggle below is set the
        // same way.
        if (prefs.getTrackingOnMap()) {
            trackingToggle.setBackgroundResource(R.drawable.prime_toggle_on);
            textTracking.setTextColor(ContextCompat.getColor(this, R.color.colorStart));

        } else {
            trackingToggle.setBackgroundResource(R.drawable.prime_toggle_of);
            textTracking.setTextColor(ContextCompat.getColor(this, R.color.white));

        }
        trackingToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracking_toggle();
            }
        });


        if (prefs.isSpeedAlarmActive()) {
            textSpeedAlaram.setTextColor(ContextCompat.getColor(this, R.color.colorStart));
            speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_on);
        } else {
            textSpeedAlaram.setTextColor(ContextCompat.getColor(this, R.color.white));
            speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_of);

        }
        speedAlaramToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                speed_toggle();
            }
        });

        // A launch from the alarm notification carries the "clicked" extra, as onNewIntent does.
        TurnOffSpeedAlarmDialog(getIntent().getStringExtra("alarm"));

        Log.i("iaminf", " pprefs.isSpeedAlarmActive() = " + prefs.isSpeedAlarmActive());

        // Only ever switches the flag on; when the preference is off, the static field keeps
        // whatever value it already had.
        if (prefs.getTrackingOnMap()) {
            prime_ManualCounterService.isShowTracking = true;
        }

        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Opens the navigation drawer from the start edge; each menu item closes it again in
        // onNavigationItemSelected.
        final Button btnDrawerOpen = findViewById(R.id.btn_DrawerOpen);
        btnDrawerOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });


    }


    /**
     * Turning off clears both notification preferences and the service's static flag. Turning on
     * needs the overlay permission: system_alert either reports it held, and the toggle turns on
     * at once, or it opens the overlay settings and returns false, leaving the toggle off until
     * onResume sees the grant. Turning on writes only setServiceSpeedInNotification and leaves the
     * other preference and the static flag as they are.
     */
    public void notificattion_toggle() {
        if (prefs.getServiceSpeedInNotification()) {

            textNotification.setTextColor(ContextCompat.getColor(this, R.color.white));

            prime_ManualCounterService.isShowSpeedInNotification = false;
            prefs.setServiceSpeedInNotification(false);
            prefs.setSpeedInNotification(false);
            notificationToggle.setBackgroundResource(R.drawable.prime_toggle_of);
        } else {

            if (system_alert()) {

                noti_permission_allow(true);

            } else {
                Log.i("iaminf", " else hasPermissions = ");
                prefs.setSpeedInNotification(false);
                prefs.setServiceSpeedInNotification(false);
                textNotification.setTextColor(ContextCompat.getColor(this, R.color.white));
                notificationToggle.setBackgroundResource(R.drawable.prime_toggle_of);
                // Any exception from cancelling is swallowed so the toggle still ends in the off
                // state.
                try {
                    cancelNotification(NotificationCustom.SPEED_NOTIFICATION_ID);
                } catch (Exception e) {
                }


            }


        }
    }

    /**
     * Turning on needs both location permissions. Without them, the request is sent under code 2
     * and tracking stays off for now; a full grant in onRequestPermissionsResult then switches on
     * both tracking and the alarm, whichever toggle asked.
     */
    public void tracking_toggle() {
        if (prefs.getTrackingOnMap()) {
            prime_ManualCounterService.isShowTracking = false;
            prefs.setTrackingOnMap(false);
            textTracking.setTextColor(ContextCompat.getColor(this, R.color.white));
            trackingToggle.setBackgroundResource(R.drawable.prime_toggle_of);
        } else {
            if (hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                tracking_allow();

            } else {
                checkRunTimePermission();
                prefs.setTrackingOnMap(false);
                textTracking.setTextColor(ContextCompat.getColor(this, R.color.white));
                trackingToggle.setBackgroundResource(R.drawable.prime_toggle_of);
            }
        }
    }

    /**
     * Same flow as tracking_toggle, but for the speed-alarm preference; a full grant from the
     * permission request also turns tracking on.
     */
    public void speed_toggle() {
        if (prefs.isSpeedAlarmActive()) {
            prefs.setSpeedAlarm(false);
            textSpeedAlaram.setTextColor(ContextCompat.getColor(this, R.color.white));
            speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_of);

        } else {
            if (hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                alarm_allow();

            } else {
                checkRunTimePermission();
                prefs.setSpeedAlarm(false);
                textSpeedAlaram.setTextColor(ContextCompat.getColor(this, R.color.white));
                speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_of);
            }
        }
    }

    /**
     * Called from speed_toggle and from the permission grant; it stores the alarm as on and shows
     * the toggle as on.
     */
    public void alarm_allow() {
        prefs.setSpeedAlarm(true);
        textSpeedAlaram.setTextColor(ContextCompat.getColor(this, R.color.colorStart));
        speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_on);
    }

    /**
     * Unlike alarm_allow, this also sets the service's static tracking flag so a running service
     * sees the change without rereading preferences.
     */
    public void tracking_allow() {
        prime_ManualCounterService.isShowTracking = true;
        prefs.setTrackingOnMap(true);
        textTracking.setTextColor(ContextCompat.getColor(this, R.color.colorStart));
        trackingToggle.setBackgroundResource(R.drawable.prime_toggle_on);
    }

    /**
     * The false branch recolours the label and stores false but does not change the toggle
     * drawable; the callers shown here only pass true.
     */
    public void noti_permission_allow(boolean allow) {
        Log.i("iaminfh", " if allow = " + allow);
        if (allow) {
            textNotification.setTextColor(ContextCompat.getColor(this, R.color.colorStart));
            prefs.setServiceSpeedInNotification(allow);
            notificationToggle.setBackgroundResource(R.drawable.prime_toggle_on);
        } else {
            textNotification.setTextColor(ContextCompat.getColor(this, R.color.white));
            prefs.setServiceSpeedInNotification(allow);
        }
    }

    /**
     * Without location permission this only sends the request; the grant handler does not call
     * gotoMain again, so the user presses save a second time. With permission, a stopped service
     * is started and the screen moves on, while a running one leads to the save, reset or continue
     * dialog.
     */
    public void gotoMain() {
        if (hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!prime_MainActivity.isMyServiceRunning(prime_SettingActivity.this, prime_ManualCounterService.class)) {
                startService(new Intent(prime_SettingActivity.this, prime_ManualCounterService.class));
                moveNext();
            } else {
                Log.i("iamianfd", " Setting Activity already service start");
                SaveTrackingCustomAlertDialog();
            }


        } else {
            checkRunTimePermission();

        }

    }

    /**
     * isMovedOn is set before finish so that onDestroy leaves the service running for the meter or
     * the map. The map page opens the map activity; any other page opens the main meter.
     */
    public void moveNext() {
        Log.i("iamianfd", " Setting Activity new service start");
        isMovedOn = true;
        if (isMapViewPress) {
            startActivity(new Intent(prime_SettingActivity.this, prime_MapActivity.class));
            finish();
        } else {
            startActivity(new Intent(prime_SettingActivity.this, prime_MainActivity.class));
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every item is marked checked, closes the drawer and returns true as handled; an id with
        // no case below only closes the drawer.
        item.setChecked(true);
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_share:

                // Builds the share text with a store link and passes it to the targeted chooser.
                shareIntentSpecificApps("Hi, Try this new app. It's awesome!\n" +
                        "Check Area and displacement on Google Maps.\n Download this app today from:\n\n" +
                        "https://play.google.com/store/apps/details?id="
                        + "com.garrilia.studio.apps.gps.speedometer.odometer");
                break;
            case R.id.nav_rate_us:
                rating_dialog();
                break;
            case R.id.nav_recom:
                Intent intentApp = new Intent(Intent.ACTION_VIEW);
                intentApp.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garrilia.studio.apps.gps.personal.tracker"));
                startActivity(intentApp);
                break;
            case R.id.nav_more_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                break;
            case R.id.nav_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacypolicy.html")));
                break;
            // The item with this id opens tracking history, not a settings screen.
            case R.id.nav_settings:
                startActivity(new Intent(this, prime_TrackingHistoryActivity.class));
                break;
            case R.id.nav_settings_alarm:
                startActivity(new Intent(this, prime_SpeedAlarmActivity.class));
                break;


        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Queries every activity that accepts plain-text ACTION_SEND and builds one explicit intent
     * for each, with the same subject and text. The first intent becomes the chooser's base and
     * the rest go into EXTRA_INITIAL_INTENTS; for example, with three matches one is the base and
     * two are extras, so each target is listed once.
     */
    public void shareIntentSpecificApps(String text) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        String name;
        String packageName;
        for (ResolveInfo info : resInfo) {
            packageName = info.activityInfo.packageName;
            name = info.activityInfo.name;
            Log.d("PACKAGE NAME: ", "Package Name : " + packageName);
            Log.d("NAME: ", "Name : " + name);
            Intent targetedShare = new Intent();
            targetedShare.setComponent(new ComponentName(packageName, name));
            targetedShare.setAction(Intent.ACTION_SEND);
            targetedShare.setType("text/plain");
            targetedShare.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Check Location on Google Maps");
            targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, text);
            targetedShare.setPackage(packageName);
            targetedShareIntents.add(targetedShare);

        }

        // The empty check comes first because remove(0) on an empty list would throw
        // IndexOutOfBoundsException.
        if (targetedShareIntents.isEmpty()) {
            Toast.makeText(getBaseContext(),
                    "You have No apps to share Data...", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent chooserIntent = Intent.createChooser(
                    targetedShareIntents.remove(0), "Share Via");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
        }
    }


    // Left right view flip (analog meter, digital meter, map)
    public void view_flipper() {
        // Left right button flippers
        btnRight = findViewById(R.id.btn_right);
        // Both handlers read the page back from the flipper after stepping, because showNext and
        // showPrevious wrap at the ends; for example, with three pages, right from page 2 gives 0
        // and left from page 0 gives 2.
        btnLeft = findViewById(R.id.btn_left);
        viewFlipper = findViewById(R.id.image_view_flipper);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(prime_SettingActivity.this, R.anim.slide_out_left));
                viewFlipper.showPrevious();
                Log.i("iamin", "btnLeft click pos  = " + viewFlipper.getDisplayedChild());
                map_num = viewFlipper.getDisplayedChild();
                // Stores the new page in the static map_num and lets child_select update the label
                // and the meter flags.
                child_select(map_num);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(prime_SettingActivity.this, R.anim.slide_in_right));
                viewFlipper.showNext();
                map_num = viewFlipper.getDisplayedChild();
                Log.i("iaminht", "btnRight pos  = " + viewFlipper.getDisplayedChild());

                child_select(map_num);
            }
        });
    }

    /**
     * Maps the page index to the meter choice: 0 is analog, 1 is digital, and every other index is
     * the map. The map branch leaves isDigitalMeterSelected and digitalNotification as they were,
     * so the main meter keeps the last style chosen. setDisplayedChild wraps an index that is out
     * of range, but the label follows the raw index.
     */
    public void child_select(int map_num) {
        viewFlipper.setDisplayedChild(map_num);
        if (map_num == 0) {
            textDialogUnit.setText("Analog");
            prime_MainActivity.isDigitalMeterSelected = false;
            prime_ManualCounterService.digitalNotification = false;
            isMapViewPress = false;

        } else if (map_num == 1) {
            textDialogUnit.setText("Digital");
            prime_MainActivity.isDigitalMeterSelected = true;
            prime_ManualCounterService.digitalNotification = true;
            isMapViewPress = false;

        } else {
            textDialogUnit.setText("Map");
            isMapViewPress = true;


        }
    }

    /**
     * Handles the alarm extra when a running instance is brought forward. The extra is read from
     * the new intent and passed in directly, because getIntent() keeps returning the intent that
     * first launched the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {


        Log.i("imain", " turning speed onNewIntent = " + intent.getStringExtra("alarm"));
        TurnOffSpeedAlarmDialog(intent.getStringExtra("alarm"));


        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Picks up the result of the overlay-permission screen that system_alert opened:
        // isSystemAlert shows that the notification toggle asked for it, and clearing it makes the
        // toggle turn on only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Log.i("iaminfgb", " onresume isSystemAlert = " + isSystemAlert);
                if (isSystemAlert) {
                    noti_permission_allow(true);
                    isSystemAlert = false;
                }

            }
        }

        // map_num is static and is 0 on a fresh start, or 1 when onCreate found the digital meter
        // chosen. This call shows that page, unless another was chosen earlier in this process.
        child_select(map_num);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen; because isMovedOn stays false, onDestroy may stop the service when
        // neither notification nor alarm is on.
        finish();
    }


    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Enable GPS to use application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    /**
     * Requests both location permissions under code 2 on API 23 and above; below that there are no
     * runtime requests, and hasPermissions already reports true.
     */
    private void checkRunTimePermission() {
        String[] permissionArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArrays, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // Every result must be granted
            boolean allowed = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                allowed = allowed && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }

            if (allowed) {
                //user granted all permissions we can perform our task.
                tracking_allow();
                alarm_allow();
            } else {
                // we will give warning to user that they haven't granted permissions.
                prime_Utility.Toast(this, "Some Features may not work properly");
            }
        }
    }

    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or a
     * null array, it returns true without checking, and an empty array also gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Kept as a field so that onDestroy can dismiss it if it is showing and the dialog button can
     * close it.
     */
    AlertDialog alertPrivacy;

    /**
     * Dismisses the privacy dialog so its window is not left attached to a destroyed activity. The
     * service is stopped only when neither speed-in-notification nor the speed alarm is on. When
     * either is on, or when this screen moved on to the meter or the map, the service is left running.
     */
    @Override
    protected void onDestroy() {
        if (alertPrivacy != null && alertPrivacy.isShowing()) {
            alertPrivacy.dismiss();
        }
        // For example, with the notification off and the alarm on, the service keeps running after
        // the user backs out of this screen.
        boolean noNotificationOrAlarm = true;
        if (prefs.getServiceSpeedInNotification() || prefs.isSpeedAlarmActive()) {
            noNotificationOrAlarm = false;
        }
        if (prime_MainActivity.isMyServiceRunning(this, prime_ManualCounterService.class) && noNotificationOrAlarm && !isMovedOn) {
            prime_ManualCounterService.isShowSpeedInNotification = false;
            prefs.setServiceSpeedInNotification(false);
            prime_ManualCounterService.isShowTracking = false;
            stopService(new Intent(this, prime_ManualCounterService.class));
        }
        // Resetting the static index means the next fresh instance starts on the analog page,
        // unless its onCreate finds the digital meter selected.
        map_num = 0;
        super.onDestroy();
    }

    /**
     * Set by system_alert when it sends the user to the overlay settings; onResume reads it and
     * clears it.
     */
    boolean isSystemAlert = false;
    /** Set when this screen hands on to the meter or the map, which read the running service. */
    boolean isMovedOn = false;

    /**
     * Returns true when the app may draw overlays, which is always the case below API 23.
     * Otherwise it opens the overlay settings for this package and returns false. Request code
     * 1234 has no case in onActivityResult, so onResume picks up the outcome.
     */
    public boolean system_alert() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())),
                        1234);
                isSystemAlert = true;
                return false;
            }

        }
        return true;
    }

    /**
     * Shows the prompt only for the exact extra value "clicked"; null or any other value does
     * nothing. OFF turns the speed alarm off and cancels notification id 1.
     */
    private void TurnOffSpeedAlarmDialog(String alarm) {

        Log.i("imain", " turning speed laram getIntent().getExtras() = " + getIntent().getExtras());

        Log.i("imain", " turning speed alarmClick = " + alarm);
        // The null check comes first so a launch without the extra does not call equals on null.
        if (alarm != null && alarm.equals("clicked")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Speed Alarm");
            alertDialogBuilder
                    .setMessage("Do you want to turn off speed alarm?")
                    .setCancelable(false)
                    .setPositiveButton("OFF",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    prefs.setSpeedAlarm(false);
                                    textSpeedAlaram.setTextColor(ContextCompat.getColor(prime_SettingActivity.this, R.color.white));
                                    speedAlaramToggle.setBackgroundResource(R.drawable.prime_toggle_of);
                                    // Removes only the alarm notification; the speed notification,
                                    // if shown, stays.
                                    cancelNotification(NotificationCustom.ALARM_NOTIFICATION_ID);

                                }
                            });
            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();

        }

    }

    public void cancelNotification(int notificationId) {
        // Uses the activity's own system service lookup, while cancle_notification goes through
        // the application context; both reach the same notification manager.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);
    }

    /**
     * The dontSave button is relabelled Reset. This method always returns true.
     */
    public boolean SaveTrackingCustomAlertDialog() {
        // Shown when the service is already running: Save stores the trip and stops the service,
        // Cancel goes to the main meter with the service left running, and Reset clears the trip
        // and moves on.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.primesave_dialog_layout);
        Button btnSave = dialog.findViewById(R.id.save);
        TextView tvTripTag = dialog.findViewById(R.id.tv_trackin_tag);
        Button btnCancel = dialog.findViewById(R.id.cancel);
        Button btnReset = dialog.findViewById(R.id.dontSave);
        btnReset.setText("Reset");
        tvTripTag.setText("Already Have a Tracking... ");

        dialog.show();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<prime_GpsSpeedometerModel> historyList = new ArrayList<>();

                    // Existing history is parsed from the JSON string when there is one; null or
                    // an empty string starts a new list.
                    if (prefs.getHistoryList() != null && !prefs.getHistoryList().equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<prime_GpsSpeedometerModel>>() {
                        }.getType();
                        historyList = gson.fromJson(prefs.getHistoryList(), type);
                        prime_Utility.logCatMsg("List Size " + historyList.size());
                    }

                    // Adding the current tracking
                    prime_GpsSpeedometerModel modelGpsSpeedometer = new prime_GpsSpeedometerModel();
                    // Speeds are stored as strings, parsed, and rounded to whole numbers with the
                    // pattern "###"; for example, "42.6" becomes "43", using DecimalFormat's
                    // default half-even rounding. A null or non-numeric string throws, and the
                    // catch below then skips the save.
                    modelGpsSpeedometer.setAvgSpeed(new DecimalFormat("###").format(Double.parseDouble(prefs.getSericeAvgSpeed())));
                    modelGpsSpeedometer.setMaxSpeed(new DecimalFormat("###").format(Double.parseDouble(prefs.getSericeMaxSpeed())));
                    modelGpsSpeedometer.setDate(prime_Utility.getCurrentDate());
                    // The distance label uses the distance unit of the current static unit, while the
                    // speed unit comes from the stored preference.
                    modelGpsSpeedometer.setDistance(prefs.getSericeDistanceCovered() + " " + prime_ManualCounterService.distanceUnit());
                    modelGpsSpeedometer.setTimeExecution(prefs.getSericeTotalTime());
                    modelGpsSpeedometer.setSpeedUnit(prefs.getSericeUnitType());
                    modelGpsSpeedometer.setTrackingName("Track_" + prime_Utility.getCurrentTime());

                    // Route points are copied only when the service holds a list, so a trip
                    // without points is saved without one.
                    if (prime_ManualCounterService.routePoints != null) {
                        modelGpsSpeedometer.setLatLngList(prime_ManualCounterService.routePoints);
                    }

                    // Appends the new trip and writes the whole list back as JSON, so history
                    // grows by one entry for each save.
                    historyList.add(modelGpsSpeedometer);
                    Gson gson = new Gson();
                    String historyJson = gson.toJson(historyList);
                    prefs.setHistoryList(historyJson);


                    prime_Utility.Toast(prime_SettingActivity.this, "Tracking saved.");

                    // After saving, the trip data is cleared, the service is stopped and its
                    // notification is cancelled; nothing moves on, so the user stays on this
                    // screen.
                    prime_ManualCounterService.clearTracking();
                    stopService(new Intent(prime_SettingActivity.this, prime_ManualCounterService.class));
                    NotificationCustom.cancel_notifiation(prime_SettingActivity.this);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sets isMovedOn so that onDestroy leaves the running service alone; this always
                // opens the main meter, even when the map page is chosen.
                isMovedOn = true;
                startActivity(new Intent(prime_SettingActivity.this, prime_MainActivity.class));
                finish();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels every notification and clears the trip but does not stop the service;
                // moveNext then opens the screen for the chosen page.
                cancle_notification();
                dialog.dismiss();
                moveNext();
            }
        });
        return true;
    }

    public void cancle_notification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, the alarm notification
        // included, not only the speed one.
        notificationManager.cancelAll();
        prime_ManualCounterService.clearTracking();
    }

    /**
     * Public and taking a View, the form that a layout onClick attribute needs; it opens another
     * app's store listing.
     */
    public void RateUs(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(
                "https://play.google.com/store/apps/details?id=com.garrilia.studio.apps.route.finder.map"));
        startActivity(intent);
    }

    public void rating_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        Button btnCross = dialog.findViewById(R.id.btn_cross);
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar rb, float rating,
                                        boolean fromUser) {

                // The rating is read whether or not the user made the change, since fromUser is
                // not checked. For example, a rating of 4 opens email feedback and 5 opens this
                // app's store page.
                if (rating <= 4) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{"feedback@mail.example"}); // recipients
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Gps Speedometer ");
                    // The resolve check avoids ActivityNotFoundException when no app handles
                    // mailto; the dialog is closed either way.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }

                    dialog.dismiss();
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLink
                                + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserLink
                                + getPackageName())));
                    }

                    dialog.dismiss();
                }

            }
        });
    }

    boolean checkGps() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; when it is off, the settings check starts and false makes
        // the caller skip gotoMain until onActivityResult.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(this);
            return false;
        }
        return true;
    }

    private void displayLocationSettingsRequest(Context context) {
        // Builds a client for this one check and asks whether the device settings meet a
        // high-accuracy request with a 10 s interval and a 5 s fastest interval. setAlwaysShow
        // shows the dialog without a "never" choice.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client serves this one check only.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED leads anywhere: it shows the system dialog, whose
                // answer comes back in onActivityResult under REQUEST_CHECK_SETTINGS. SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE only log, so in those cases the user must press save
                // again.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("iamindf", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("iamindf", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(prime_SettingActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("iamindf", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("iamindf", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK calls gotoMain again to finish the save that checkGps held back; check_track
        // is not run a second time.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                // All required changes were successfully made
                case RESULT_OK:
                    Log.i("iamindf", "RESULT_OK execute request.");
                    gotoMain();
                    break;
                // The user was asked to change settings, but chose not to
                case RESULT_CANCELED:
                    Log.i("iamindf", "RESULT_CANCELED execute request.");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only warns; whether the screen moves on is decided in gotoMain, not here.
     */
    public void check_track() {
        if (!prefs.getTrackingOnMap()) {
            prime_Utility.Toast(prime_SettingActivity.this, "Tracking is Off \n Enable it from Setting Screen");
        }
    }

    TextView privacyData;
    ImageView privacyIco;
    /**
     * A new builder is made for each dialog; the worker thread fills it and the main thread reads
     * it after the post.
     */
    StringBuilder total;

    ScrollView scrollViewPri;

    /**
     * The dialog is shown at once, and its text appears when the background read of privacy.txt
     * from assets finishes. setCancelable(false) means the back key and outside touches do not
     * close it, so its button, or onDestroy, is what closes it.
     */
    private void privacyDialog() {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.privacy_dialog, null);
        dialogbuilder.setView(dialogView);
        dialogbuilder.setCancelable(false);
        privacyData = dialogView.findViewById(R.id.privacyData);
        total = new StringBuilder();
        scrollViewPri = dialogView.findViewById(R.id.scrollEndPri);
        scrollViewPri.setScrollbarFadingEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("privacy.txt")));
                    String line;
                    while ((line = in.readLine()) != null) total.append(line);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the main thread, so the text is posted to the main
                // looper. On IOException, whatever was read so far is shown.
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("lengthL", "run: asdaca" + total.length());
                        privacyData.setText(Html.fromHtml(total.toString().trim()));
                    }
                });
            }
        }).start();

        try {
            alertPrivacy = dialogbuilder.create();
            // A transparent window background lets the layout's own shape show through the dialog
            // frame.
            if (alertPrivacy.getWindow() != null)
                alertPrivacy.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView btnPri = dialogView.findViewById(R.id.privacyButton);
        // create() returns a dialog that has not been shown yet, so the show branch is the one
        // taken here.
        if (alertPrivacy != null && alertPrivacy.isShowing()) {
            alertPrivacy.dismiss();
        } else {
            if (alertPrivacy != null) alertPrivacy.show();
        }
        btnPri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPrivacy.dismiss();
            }
        });

    }

}
