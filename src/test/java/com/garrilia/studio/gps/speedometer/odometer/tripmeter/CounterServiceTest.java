/*
 * Drives the real counter service under Robolectric. Location permission is granted and the GPS
 * switched on, then the service is created so it registers for GPS updates. Fixes are injected
 * through the shadow LocationManager, with the main looper's clock moved one second per fix. The
 * tests read the service's static figures, the saved prefs and the posted notifications. One test
 * works the settings screen's toggle and the alarm dialog.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** GPS fixes fed to the running counter service: figures, route, speed notification and speed alarm. */
@RunWith(RobolectricTestRunner.class)
public class CounterServiceTest {
    /** 0.0009 degrees of latitude at the equator, in metres. */
    static final double STEP_M = 99.5;

    Application app;
    prime_SharedPrefs prefs;
    NotificationManager notifications;
    ServiceController<prime_ManualCounterService> service;

    @Before
    public void setUp() {
        app = appWithGps();
        prefs = new prime_SharedPrefs(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app must hold the permission before create(), because the service's onCreate
        // registers for updates only when it is granted. onCreate also clears the previous test's
        // trip.
        service = Robolectric.buildService(prime_ManualCounterService.class).create().startCommand(0, 1);
    }

    /** The app with location permission and the GPS on; the service's unit and flags as on a fresh start. */
    static Application appWithGps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // These statics outlive a test, so each test starts from km/h with route tracking and the
        // digital notification off.
        prime_ManualCounterService.unitType = "km/h";
        prime_ManualCounterService.isShowTracking = false;
        prime_ManualCounterService.digitalNotification = false;
        return app;
    }

    /** A fix one second after the last one, as the GPS gives them. */
    static void fix(double latitude, float metersPerSecond) {
        // Moving the looper clock also moves SystemClock.elapsedRealtime, from which the service
        // counts the trip's seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setSpeed(metersPerSecond);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Runs anything the delivery posted to the main thread before fix returns.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fixesGiveTheTripFiguresInTheChosenUnit() {
        fix(0, 20);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Trace at 12 s: 10 m/s gives 36 km/h, and the best 20 m/s gives a maximum of 72. The 99.5
        // m give 0.0995 km, and 0.0995 * 3600 / 12 = 29.85 km/h average, saved as "29.9" or near
        // it.
        fix(0.0009, 10); // 12 s after the start

        assertEquals(36, prime_ManualCounterService.currentSpeed, 0.01);
        assertEquals(72, prime_ManualCounterService.maxSpeed, 0.01);
        assertEquals(STEP_M / 1000, prime_ManualCounterService.coveredDistance, 0.001);
        assertEquals(STEP_M / 1000 * 300, prime_ManualCounterService.avgSpeed, 0.5);
        assertEquals("00:00:12", prime_ManualCounterService.totalTimeResult);
        assertEquals("72.0", prefs.getSericeMaxSpeed());
        assertEquals("0.10", prefs.getSericeDistanceCovered());
        assertEquals("00:00:12", prefs.getSericeTotalTime());
        assertEquals(29.9, Double.parseDouble(prefs.getSericeAvgSpeed()), 0.2);

        // A change of unit converts the whole trip: knots, and nautical miles for the distance.
        prime_ManualCounterService.unitType = "knot";
        // Same latitude as before, so distanceTo adds nothing and the 99.5 m are only converted.
        // 10 m/s is 19.44 knots, 20 m/s is 38.88, and the distance is 99.5 / 1852 nmi.
        fix(0.0009, 10);
        assertEquals(19.44, prime_ManualCounterService.currentSpeed, 0.01);
        assertEquals(38.88, prime_ManualCounterService.maxSpeed, 0.01);
        assertEquals(STEP_M / 1852, prime_ManualCounterService.coveredDistance, 0.001);
        prime_ManualCounterService.unitType = "mph";
        fix(0.0009, 10);
        assertEquals(STEP_M / 1609.344, prime_ManualCounterService.coveredDistance, 0.001);
        assertEquals(22.37, prime_ManualCounterService.currentSpeed, 0.01);
    }

    @Test
    public void routePointsAreKeptOnlyWhileTrackingIsOn() {
        // Taken while tracking is off, so it adds no point, though it still becomes the last
        // location.
        fix(0, 5);
        prime_ManualCounterService.isShowTracking = true;
        fix(0.0009, 5);
        fix(0.0018, 5);
        assertEquals(2, prime_ManualCounterService.routePoints.size());
        assertEquals(0.0018, prime_ManualCounterService.routePoints.get(1).latitude, 1e-9);

        prime_ManualCounterService.clearTracking();
        assertTrue(prime_ManualCounterService.routePoints.isEmpty());
        // clearTracking resets the route and the distance together, as when a new trip starts.
        assertEquals(0, prime_ManualCounterService.coveredDistance, 0);
    }

    @Test
    public void speedNotificationFollowsTheSettingsToggle() {
        ShadowSettings.setCanDrawOverlays(true);
        prime_SettingActivity settings = Robolectric.buildActivity(prime_SettingActivity.class).setup().get();
        // The service rereads the saved toggle at every fix, so a click shows its effect at the
        // next fix; 25 m/s is shown as "90 km/h".
        settings.findViewById(R.id.notificationToggle).performClick();
        fix(0, 25);
        Notification speed = shadowOf(notifications).getNotification(11);
        assertNotNull(speed);
        assertEquals("90 km/h", shadowOf(speed).getContentTitle().toString());
        assertEquals(R.layout.prime_notification_analog, speed.contentView.getLayoutId());

        prime_ManualCounterService.digitalNotification = true;
        // digitalNotification is also read at each fix, so notification id 11 switches to the
        // digital layout.
        fix(0, 25);
        assertEquals(R.layout.prime_notification_digital, shadowOf(notifications).getNotification(11).contentView.getLayoutId());

        settings.findViewById(R.id.notificationToggle).performClick();
        fix(0, 25);
        // Toggled off, the next fix cancels id 11 instead of posting it.
        assertNull(shadowOf(notifications).getNotification(11));

        settings.findViewById(R.id.notificationToggle).performClick();
        fix(0, 25);
        // Toggled on again; then onDestroy removes the speed notification as the service stops.
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(11));
    }

    @Test
    public void alarmFiresAboveTheLimitInItsOwnUnitAndItsTapTurnsItOff() {
        prefs.setSpeedLimit(50);
        prefs.setSpeedLimitUnit(prime_Utility.MPH);
        prefs.setSpeedAlarm(true);
        // The limit is compared in its own unit: 22 m/s is 49.2 mph, not above 50, while 23 m/s is
        // 51.4 mph.
        fix(0, 22); // 79 km/h, but 49 mph
        assertNull(shadowOf(notifications).getNotification(1));
        fix(0, 23); // 51 mph
        Notification alarm = shadowOf(notifications).getNotification(1);
        assertNotNull(alarm);

        ActivityController<prime_SettingActivity> settings = Robolectric.buildActivity(prime_SettingActivity.class).setup();
        // Delivers the alarm's tap intent to the open settings screen, which asks whether to turn
        // the alarm off.
        settings.newIntent(shadowOf(alarm.contentIntent).getSavedIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to turn off speed alarm?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(prefs.isSpeedAlarmActive());
        assertNull(shadowOf(notifications).getNotification(1));
        // 30 m/s is 67 mph, yet no alarm appears because the saved alarm switch is now off.
        fix(0, 30);
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
