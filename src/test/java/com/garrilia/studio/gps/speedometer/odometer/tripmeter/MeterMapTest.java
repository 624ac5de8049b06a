/*
 * Checks where the settings screen's Start button leads: the analog or digital speed meter, or the
 * live map when route tracking is on, each fed by the counter service. start() clicks the chosen
 * options and presses Start. It then creates and starts the service from the intent the screen
 * sent and marks it as running, so the next screen finds it. Location fixes are then fed through
 * CounterServiceTest.fix, and the main looper is advanced one second so the screens redraw.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** Start from the settings screen opens the meter or the live map, which follow the running service. */
@RunWith(RobolectricTestRunner.class)
public class MeterMapTest {
    /**
     * The application from CounterServiceTest.appWithGps, kept so tests can read which services
     * were started or stopped.
     */
    Application app;

    @Before
    public void setUp() {
        // map_num and isDigitalMeterSelected are static fields that outlive a single test, so they
        // are reset here; a new activity does not reset them.
        app = CounterServiceTest.appWithGps();
        prime_SettingActivity.map_num = 0;
        prime_MainActivity.isDigitalMeterSelected = false;
    }

    /** Clicks these views of the settings screen, then Start; the service that Start asked for runs. */
    ActivityController<prime_SettingActivity> start(int... clicks) {
        ActivityController<prime_SettingActivity> settings = Robolectric.buildActivity(prime_SettingActivity.class).setup();
        for (int id : clicks) settings.get().findViewById(id).performClick();
        settings.get().findViewById(R.id.btn_save_settings).performClick();
        // Builds the service from the intent Start sent and runs onCreate, then onStartCommand
        // with flags 0 and start id 1, so the fixes fed later reach a live service.
        Robolectric.buildService(prime_ManualCounterService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        SettingsScreenTest.serviceRuns();
        return settings;
    }

    static String text(Activity screen, int id) {
        return SettingsScreenTest.text(screen.findViewById(id));
    }

    @Test
    public void startOpensTheAnalogMeterWhichFollowsTheFixesInTheChosenUnit() {
        ActivityController<prime_SettingActivity> settings = start(R.id.rbMeterPerHour);
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(prime_MainActivity.class.getName(), next.getComponent().getClassName());
        prime_MainActivity meter = Robolectric.buildActivity(prime_MainActivity.class, next).setup().get();

        // The two fixes are 0.0009 degrees of latitude apart, about 100 m, shown as 0.06 mi. By
        // the asserted figures the second argument acts as metres per second: 20 gives the 44.7
        // mph maximum and 10 gives the current 22 mph.
        CounterServiceTest.fix(0, 20);
        CounterServiceTest.fix(0.0009, 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("22", text(meter, R.id.speedTextView));
        assertEquals("mph", text(meter, R.id.speedUnitTextView));
        assertEquals("44.7 mph", text(meter, R.id.maxSpeedTextView));
        assertEquals("0.06 mi", text(meter, R.id.distanceTextView));
        assertEquals("00:00:02", text(meter, R.id.durationTextView));
        assertEquals(View.VISIBLE, meter.findViewById(R.id.analogMeter).getVisibility());
        // Here 22.37 mph turns the needle to 22.37 - 120 = -97.63 degrees, so a speed of zero sits
        // at -120.
        assertEquals(22.37f - 120, meter.findViewById(R.id.needle).getRotation(), 0.01f);
    }

    @Test
    public void theDigitalMeterShowsTheSpeedInDigitalFigures() {
        // btn_right moves the flipper from Analog to Digital, so the meter hides the analog dial
        // and draws the speed in a non-default typeface.
        ActivityController<prime_SettingActivity> settings = start(R.id.btn_right);
        prime_MainActivity meter = Robolectric.buildActivity(prime_MainActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, meter.findViewById(R.id.analogMeter).getVisibility());
        assertNotEquals(Typeface.DEFAULT, ((TextView) meter.findViewById(R.id.speedTextView)).getTypeface());
    }

    @Test
    public void startOpensTheLiveMapWhichDrawsTheRouteAsItIsRecorded() {
        // Tracking on, plus btn_left wrapping from Analog to Map, makes Start open the live map
        // instead of the meter.
        ActivityController<prime_SettingActivity> settings = start(R.id.trackingToggle, R.id.btn_left);
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(prime_MapActivity.class.getName(), next.getComponent().getClassName());
        prime_MapActivity live = Robolectric.buildActivity(prime_MapActivity.class, next).setup().get();
        // Settings is destroyed before any fix arrives, which shows the live map keeps updating
        // without the screen that started the service.
        settings.destroy();

        // Three fixes 0.0009 degrees apart at 10 m/s give three polyline points, a camera on the
        // latest latitude, 36 km/h, and about 200 m shown as 0.20 km.
        CounterServiceTest.fix(0, 10);
        CounterServiceTest.fix(0.0009, 10);
        CounterServiceTest.fix(0.0018, 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        GoogleMap map = live.map;
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(0.0018, map.getCameraTarget().latitude, 1e-9);
        assertEquals("36", text(live, R.id.speedTextView));
        assertEquals("0.20 km", text(live, R.id.distanceTextView));

        live.findViewById(R.id.btn_maptype).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the Satellite item, without going through
        // the options menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Satellite));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void theServiceOutlivesTheSettingsScreenOnlyWhenItMovesOn() {
        // Settings left by starting the service does not stop it on destroy. A second settings
        // screen left with back does stop it on destroy.
        ActivityController<prime_SettingActivity> settings = start();
        settings.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());

        ActivityController<prime_SettingActivity> again = Robolectric.buildActivity(prime_SettingActivity.class).setup();
        again.get().onBackPressed();
        again.pause().stop().destroy();
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
