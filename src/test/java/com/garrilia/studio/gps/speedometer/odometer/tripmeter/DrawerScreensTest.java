/*
 * Drives the screens reached from the settings screen's navigation drawer: the trip history list,
 * the map of one recorded trip, and the speed-alarm form. Each test reaches its screen through
 * fromDrawer. That helper opens settings along the splash path from SettingsScreenTest, selects a
 * drawer item and builds whichever activity that item launched. History tests store trips as JSON
 * before the list opens. Alarm tests expect the form to start at a limit of 70 in km/h, so they
 * depend on each test beginning with empty preferences.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static com.garrilia.studio.gps.speedometer.odometer.tripmeter.SettingsScreenTest.*;
import static com.google.android.gms.maps.GoogleMap.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPopupMenu;

/** The history, its map and the speed alarm, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Two trips as JSON, written with single quotes so they read easily inside a Java string;
     * history() swaps them for double quotes before storing. Track_1 has only a name. Track_2 has
     * figures and a three-point route from (1,2) to (5,6), which the map test checks as the camera
     * target, the polyline size and the end marker.
     */
    static final String TRIPS = "[{'trackingName':'Track_1'},{'trackingName':'Track_2','maxSpeed':'80','avgSpeed':'43','distance':'3 km',"
            + "'timeExecution':'00:10:00','latLngList':[{'latitude':1,'longitude':2},{'latitude':3,'longitude':4},{'latitude':5,'longitude':6}]}]";

    /**
     * Opens settings with GPS on and location granted, then selects the drawer item. It asserts
     * that the launched intent targets the given class and builds that activity through setup, so
     * a wrong destination fails here rather than later.
     */
    static <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        prime_SettingActivity settings = open();
        nav(settings, item);
        return next(settings, screen);
    }

    /**
     * Null leaves the history preference unset, which gives the empty case. The drawer item with
     * id nav_settings is the one that opens the history screen.
     */
    static ListView history(String trips) {
        if (trips != null) prefs().setHistoryList(trips.replace('\'', '"'));
        return fromDrawer(R.id.nav_settings, prime_TrackingHistoryActivity.class).findViewById(R.id.listview);
    }

    @Test
    public void emptyHistorySaysThereIsNoRecord() {
        ListView list = history(null);
        assertEquals(0, list.getCount());
        // With no stored trips the list is empty, and the no-record label on the same screen,
        // reached through the list's root view, is visible.
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.tv_trackrec).getVisibility());
        assertEquals("No Tracking record found", toast());
    }

    @Test
    public void tripsShowNewestFirstAndATapOpensItsMap() {
        ListView list = history(TRIPS);
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.tv_trackrec).getVisibility());
        // Track_2 is stored second but shows at row 0, so the list shows the stored order
        // reversed.
        assertEquals("Track_2", text(list.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("Track_1", text(list.getChildAt(1).findViewById(R.id.tv_name)));
        // Clicking row 1 picks Track_1, and the map screen builds its title from that trip's name.
        list.performItemClick(list.getChildAt(1), 1, 1);
        primeHistoryMapActivity map = next((Activity) list.getContext(), primeHistoryMapActivity.class);
        assertEquals("Track_1 History View", map.getSupportActionBar().getTitle());
    }

    @Test
    public void historyMapShowsTheFiguresTheRouteAndTheMapTypes() {
        ListView list = history(TRIPS);
        list.performItemClick(list.getChildAt(0), 0, 0);
        primeHistoryMapActivity m = next((Activity) list.getContext(), primeHistoryMapActivity.class);
        // Joins the four figure views with ';' so that one assertion checks all of them in order:
        // max speed, average, distance and duration.
        String shown = "";
        for (int id : new int[] {R.id.maxSpeedTextView, R.id.avgSpeedTextView, R.id.distanceTextView, R.id.durationTextView})
            shown += text(m.findViewById(id)) + ";";
        assertEquals("80;43;3 km;00:10:00;", shown);
        // The camera centres on the first route point (1,2) and the polyline holds all three
        // points. Marker 0 is Start and marker 1 is End, at the last point (5,6).
        assertEquals(new LatLng(1, 2), m.map.getCameraTarget());
        assertEquals(3, m.map.getPolylines().get(0).getPoints().size());
        List<Marker> ends = m.map.getMarkers();
        assertEquals("Start End", ends.get(0).getTitle() + " " + ends.get(1).getTitle());
        assertEquals(new LatLng(5, 6), ends.get(1).getPosition());
        // Hybrid is chosen through the map-type popup and Terrain through the options menu, so
        // both ways of changing the map type are covered.
        click(m, R.id.btn_maptype);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.Hybrid, 0);
        assertEquals(MAP_TYPE_HYBRID, m.map.getMapType());
        shadowOf(m).clickMenuItem(R.id.Terrain);
        assertEquals(MAP_TYPE_TERRAIN, m.map.getMapType());
        shadowOf(m).clickMenuItem(android.R.id.home);
        assertTrue(m.isFinishing());
        // With the static selectedModel cleared, a map screen built without a tap shows the plain
        // title with no trip name.
        prime_TrackingHistoryActivity.selectedModel = null;
        m = Robolectric.buildActivity(primeHistoryMapActivity.class).setup().get();
        assertEquals("History View", m.getSupportActionBar().getTitle());
    }

    /**
     * Opens the alarm form and checks its defaults, limit 70 with the km button highlighted. It
     * types the given limit without saving, leaving the unit choice and save or back to the
     * caller.
     */
    static prime_SpeedAlarmActivity alarm(String limit) {
        prime_SpeedAlarmActivity a = fromDrawer(R.id.nav_settings_alarm, prime_SpeedAlarmActivity.class);
        EditText field = a.findViewById(R.id.speedLimitEt);
        assertEquals("70", text(field));
        colored(a, R.id.btn_km, R.color.colorButtonText);
        field.setText(limit);
        return a;
    }

    @Test
    public void alarmSaveStoresLimitAndUnitStartsTheServiceAndSetsTheAlarm() {
        // The limit is typed with surrounding spaces, yet 90 is stored, so the form trims before
        // it parses. Tapping "not" and then "mp" leaves only mph highlighted. Save stores Mph,
        // turns the alarm on, starts the service and closes the form.
        prime_SpeedAlarmActivity a = alarm(" 90 ");
        click(a, R.id.btn_not);
        click(a, R.id.btn_mp);
        colored(a, R.id.btn_mp, R.color.colorButtonText);
        colored(a, R.id.btn_not, R.color.white);
        colored(a, R.id.btn_km, R.color.white);
        click(a, R.id.btn_save_settings);
        assertEquals("90 Mph true", prefs().getSpeedLimit() + " " + prefs().getSpeedLimitUnit() + " " + prefs().isSpeedAlarmActive());
        assertTrue(serviceStarted() && a.isFinishing());
        assertEquals("Speed alarm has been set", toast());
    }

    @Test
    public void alarmSaveWhileTheServiceRunsDoesNotStartItAgain() {
        // With the counter service reported as running, save only switches the alarm flag on and
        // starts no second service.
        serviceRuns();
        click(alarm("50"), R.id.btn_save_settings);
        assertTrue(prefs().isSpeedAlarmActive());
        assertFalse(serviceStarted());
    }

    @Test
    public void alarmRefusesEmptyOrZero() {
        // A fresh form is built for each value: empty, blank, zero, and 99999999999, which is
        // beyond int range. Every one gets the same toast and leaves the alarm off and the form
        // open.
        for (String limit : new String[] {"", " ", "0", "99999999999"}) {
            prime_SpeedAlarmActivity a = alarm(limit);
            click(a, R.id.btn_save_settings);
            assertEquals("Please Enter Valid value", toast());
            assertFalse(prefs().isSpeedAlarmActive() || a.isFinishing());
        }
    }

    @Test
    public void alarmBackDiscardsTheLimitAndUnit() {
        // Back after typing 50 and tapping a unit closes the form but leaves 70 Kmph stored with
        // the alarm off, so only save writes these preferences.
        prime_SpeedAlarmActivity a = alarm("50");
        click(a, R.id.btn_not);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("70 Kmph false", prefs().getSpeedLimit() + " " + prefs().getSpeedLimitUnit() + " " + prefs().isSpeedAlarmActive());
    }
}
