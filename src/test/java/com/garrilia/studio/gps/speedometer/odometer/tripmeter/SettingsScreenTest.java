/*
 * Tests the settings screen and holds the helpers that the other screen tests import statically.
 * opened() follows the real launch path. It sets GPS and permission state, builds the splash
 * screen, advances the looper four seconds until the splash launches settings, and builds settings
 * from that intent. The helpers read results through Robolectric shadows: the next started
 * activity or service, the latest toast or dialog, and stored preferences. reset() clears the
 * service's static unit, tracking flag and route, and the static screen choices, because these
 * fields outlive each test.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static android.Manifest.permission.*;
import static android.content.Intent.*;
import static android.os.Looper.getMainLooper;
import static com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_ManualCounterService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.*;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Both location permissions, in the order the screen requests them and the order of the grant
     * results passed below.
     */
    static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Turns the GPS provider on or off in the shadow LocationManager, which the screen checks
     * before starting.
     */
    static void gps(boolean on) {
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    static ActivityController<prime_SettingActivity> opened(boolean gpsOn, boolean permitted) {
        gps(gpsOn);
        // The grant is made before the splash is built, so settings sees the permission from its
        // first check; without it the screen asks when Start or a toggle is pressed.
        if (permitted) shadowOf(app()).grantPermissions(LOCATION);
        prime_SplashScreen splash = Robolectric.buildActivity(prime_SplashScreen.class).setup().get();
        // Four seconds of looper time run the splash's delayed launch of settings.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return Robolectric.buildActivity(prime_SettingActivity.class, started(splash, prime_SettingActivity.class)).setup();
    }

    static prime_SettingActivity open(boolean gpsOn, boolean permitted) { return opened(gpsOn, permitted).get(); }

    static prime_SettingActivity open() { return open(true, true); }

    static Intent started(Activity from, Class<?> screen) {
        // Takes the next activity intent off the shadow queue and fails unless it targets the
        // given class. Each call consumes one intent, so callers must read them in launch order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /**
     * Asserts that the next launch is an ACTION_VIEW intent and returns its data string, the link
     * that was opened.
     */
    static String url(Activity a) {
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * True while a service start is still queued. Reading consumes it, so a second call only sees
     * later starts.
     */
    static boolean serviceStarted() { return shadowOf(app()).getNextStartedService() != null; }

    static void serviceRuns() {
        // Reports the counter service as running through the shadow ActivityManager, which the
        // screens query to decide whether a service already exists.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), prime_ManualCounterService.class);
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(List.of(info));
    }

    static void nav(prime_SettingActivity a, int item) {
        // Calls the drawer listener directly with the menu item, without opening the drawer.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    static void colored(Activity a, int id, int color) {
        assertEquals(a.getColor(color), ((TextView) a.findViewById(id)).getCurrentTextColor());
    }

    static String text(android.view.View v) { return ((TextView) v).getText().toString(); }

    /**
     * Builds new prefs over the application on each call, so every check reads the stored values.
     */
    static prime_SharedPrefs prefs() { return new prime_SharedPrefs(app()); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    @Before
    public void reset() {
        // unitType, isShowTracking and the route are statics of the counter service, so every test
        // starts from km/h with tracking off and an empty route.
        unitType = "km/h";
        isShowTracking = false;
        clearTracking();
        prime_SettingActivity.map_num = 0;
        prime_MainActivity.isDigitalMeterSelected = false;
    }

    @Test
    public void unitButtonsSetAndHighlightTheUnit() {
        prime_SettingActivity a = open();
        int[] ids = {R.id.rbMeterPerHour, R.id.rbKnots, R.id.rbKiloMeterPerHour};
        String[] units = {"mph", "knot", "km/h"};
        // Each click must set the static unitType and the stored unit, and leave only the clicked
        // button in colorStart with the other two white.
        for (int i = 0; i < 3; i++) {
            click(a, ids[i]);
            assertEquals(units[i], unitType);
            assertEquals(units[i], prefs().getSericeUnitType());
            for (int j = 0; j < 3; j++) colored(a, ids[j], i == j ? R.color.colorStart : R.color.white);
        }
    }

    @Test
    public void flipperWrapsBothWaysAndMapStartsTheLiveMap() {
        prime_SettingActivity a = open();
        android.view.View label = a.findViewById(R.id.textDialogUnit);
        // Right three times runs Analog to Digital to Map and wraps back to Analog; left from
        // Analog wraps to Map.
        int[] arrows = {R.id.btn_right, R.id.btn_right, R.id.btn_right, R.id.btn_left};
        String[] labels = {"Digital", "Map", "Analog", "Map"};
        assertEquals("Analog", text(label));
        for (int i = 0; i < 4; i++) {
            click(a, arrows[i]);
            assertEquals(labels[i], text(label));
            // The digital flag must be true on the Digital step and false on the Analog steps. The
            // Map step, i = 1, is not checked.
            if (i != 1) assertEquals(i == 0, prime_MainActivity.isDigitalMeterSelected);
        }
        // With Map showing, Start starts the service and opens the live map.
        click(a, R.id.btn_save_settings);
        assertTrue(serviceStarted());
        started(a, prime_MapActivity.class);
    }

    @Test
    public void digitalChoiceStaysOnAFreshOpen() {
        // Setting the static flag before opening makes settings show Digital and set the service's
        // digitalNotification flag.
        prime_MainActivity.isDigitalMeterSelected = true;
        prime_SettingActivity a = open();
        assertEquals("Digital", text(a.findViewById(R.id.textDialogUnit)));
        assertTrue(prime_MainActivity.isDigitalMeterSelected && digitalNotification);
    }

    @Test
    public void notificationNeedsTheOverlay() {
        // With overlay drawing denied, the notification toggle asks for the overlay-permission
        // screen for this package and stores nothing.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<prime_SettingActivity> c = opened(true, false);
        prime_SettingActivity a = c.get();
        click(a, R.id.notificationToggle);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + a.getPackageName(), asked.getDataString());
        assertFalse(prefs().getServiceSpeedInNotification());
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming makes the screen check the overlay grant again and turn the speed
        // notification on; later taps switch it off and on.
        c.pause().resume();
        assertTrue(prefs().getServiceSpeedInNotification());
        click(a, R.id.notificationToggle);
        assertFalse(prefs().getServiceSpeedInNotification());
        click(a, R.id.notificationToggle);
        assertTrue(prefs().getServiceSpeedInNotification());
    }

    @Test
    public void trackingAndAlarmNeedLocationAndItsGrantSetsBoth() {
        prime_SettingActivity a = open(true, false);
        for (int toggle : new int[] {R.id.trackingToggle, R.id.speedAlaramToggle}) {
            click(a, toggle);
            // While location is missing, each toggle requests both permissions.
            assertArrayEquals(LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        }
        // Request code 2 with either permission denied, -1, gives the warning toast and leaves
        // tracking and the alarm off. Only results 0 and 0, with the grant in place, turn on
        // tracking, the alarm and isShowTracking.
        a.onRequestPermissionsResult(2, LOCATION, new int[] {0, -1});
        a.onRequestPermissionsResult(2, LOCATION, new int[] {-1, 0});
        assertEquals("Some Features may not work properly", toast());
        assertFalse(prefs().getTrackingOnMap() || prefs().isSpeedAlarmActive());
        shadowOf(app()).grantPermissions(LOCATION);
        a.onRequestPermissionsResult(2, LOCATION, new int[] {0, 0});
        assertTrue(prefs().getTrackingOnMap() && prefs().isSpeedAlarmActive() && isShowTracking);
        // Once location is allowed, each toggle flips its own setting without a new request.
        click(a, R.id.trackingToggle);
        click(a, R.id.speedAlaramToggle);
        assertFalse(prefs().getTrackingOnMap() || prefs().isSpeedAlarmActive() || isShowTracking);
        click(a, R.id.speedAlaramToggle);
        assertTrue(prefs().isSpeedAlarmActive());
    }

    @Test
    public void startWithGpsOffPromptsAndRetriesOnResultOk() {
        prime_SettingActivity a = open(false, true);
        // With GPS off, Start opens location settings under request code 120. A cancelled result
        // starts nothing. RESULT_OK with GPS now on retries Start: the service starts, the meter
        // opens and settings closes.
        click(a, R.id.btn_save_settings);
        ShadowActivity.IntentForResult prompt = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.intent.getAction());
        assertEquals(120, prompt.requestCode);
        shadowOf(a).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertFalse(serviceStarted());
        gps(true);
        shadowOf(a).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertTrue(serviceStarted());
        started(a, prime_MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void startWithoutPermissionOnlyAsksForIt() {
        prime_SettingActivity a = open(true, false);
        // Without location, Start only requests it under code 2; it neither starts the service nor
        // closes.
        click(a, R.id.btn_save_settings);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(serviceStarted() || a.isFinishing());
    }

    static Dialog alreadyTracking(prime_SettingActivity a) {
        // With the service reported running and one route point, Start shows the already-tracking
        // dialog instead of starting another service. The dialog is returned so callers can press
        // its buttons.
        serviceRuns();
        routePoints.add(new LatLng(1, 2));
        click(a, R.id.btn_save_settings);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Already Have a Tracking... ", text(d.findViewById(R.id.tv_trackin_tag)));
        assertFalse(serviceStarted());
        return d;
    }

    @Test
    public void alreadyTrackingSaveAppendsTheTripToHistory() {
        prime_SettingActivity a = open();
        prefs().setHistoryList("[{\"trackingName\":\"Track_old\"}]");
        // The stored averages 42.6 and 80.2 are saved rounded as 43 and 80, and the distance 0.09
        // gets " km" appended. Save also clears the route, stops the service and closes the
        // dialog.
        prefs().setSericeAvgSpeed("42.6");
        prefs().setSericeMaxSpeed("80.2");
        prefs().setSericeDistanceCovered("0.09");
        Dialog d = alreadyTracking(a);
        d.findViewById(R.id.save).performClick();
        assertFalse(d.isShowing());
        assertTrue(routePoints.isEmpty());
        assertNotNull(shadowOf(app()).getNextStoppedService());
        assertTrue(prefs().getHistoryList().contains("\"maxSpeed\":\"80\",\"avgSpeed\":\"43\""));
        assertTrue(prefs().getHistoryList().contains("\"distance\":\"0.09 km\""));
        // The saved trip becomes the newest, so the earlier Track_old moves to row 1.
        nav(a, R.id.nav_settings);
        ListView list = next(a, prime_TrackingHistoryActivity.class).findViewById(R.id.listview);
        assertEquals("Track_old", text(list.getChildAt(1).findViewById(R.id.tv_name)));
    }

    @Test
    public void alreadyTrackingResetClearsTheTripAndCancelKeepsIt() {
        // dontSave clears the route and cancel keeps it. Both close the dialog, open the meter and
        // close settings without stopping the service.
        for (int button : new int[] {R.id.dontSave, R.id.cancel}) {
            prime_SettingActivity a = open();
            Dialog d = alreadyTracking(a);
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
            assertEquals(button == R.id.cancel, !routePoints.isEmpty());
            started(a, prime_MainActivity.class);
            assertTrue(a.isFinishing());
        }
        assertNull(shadowOf(app()).getNextStoppedService());
    }

    @Test
    public void drawerOpensTheLinks() {
        prime_SettingActivity a = open();
        // Each link item opens a view intent: recommend and more apps end in store query strings,
        // and privacy opens the policy page.
        nav(a, R.id.nav_recom);
        assertTrue(url(a).endsWith("?id=com.garrilia.studio.apps.gps.personal.tracker"));
        nav(a, R.id.nav_more_apps);
        assertTrue(url(a).endsWith("/developer?id=Example+Developer"));
        nav(a, R.id.nav_privacy_policy);
        assertEquals("https://privacy.example/privacypolicy.html", url(a));
    }

    static void resolves(Intent intent, String pkg) {
        // Registers an activity under the given package for this intent, so the package manager
        // resolves it.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, ShadowResolveInfo.newResolveInfo(pkg, pkg, pkg + ".Main"));
    }

    @Test
    public void shareOffersTextAppsOrToasts() {
        prime_SettingActivity a = open();
        // With no app for plain-text send, share only toasts. Once two such apps are registered,
        // share opens a chooser whose main intent targets the first app, with the second app in
        // the initial intents and the share text included.
        nav(a, R.id.nav_share);
        assertEquals("You have No apps to share Data...", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        for (String pkg : new String[] {"com.chat", "com.mail"}) resolves(new Intent(ACTION_SEND).setType("text/plain"), pkg);
        nav(a, R.id.nav_share);
        Intent chooser = shadowOf(a).getNextStartedActivity(), first = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.chat", first.getPackage());
        assertTrue(first.getStringExtra(EXTRA_TEXT).contains("Download this app today"));
        assertEquals("com.mail", ((Intent) chooser.getParcelableArrayExtra(EXTRA_INITIAL_INTENTS)[0]).getPackage());
    }

    static void rate(prime_SettingActivity a, float stars) {
        // Opens the rating dialog and sets the stars; the dialog must close as soon as a rating is
        // set.
        nav(a, R.id.nav_rate_us);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        assertFalse(d.isShowing());
    }

    @Test
    public void ratingToFourMailsAndFiveOpensTheStore() {
        prime_SettingActivity a = open();
        // A rating of four or fewer only sends mail when some app handles mailto:, so the first
        // rating opens nothing. Five stars opens the store page for this package.
        rate(a, 4);
        assertNull(shadowOf(a).getNextStartedActivity());
        resolves(new Intent(ACTION_SENDTO, Uri.parse("mailto:")), "com.mail");
        rate(a, 2);
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(EXTRA_EMAIL));
        rate(a, 5);
        assertEquals("market://details?id=" + a.getPackageName(), url(a));
    }

    @Test
    public void privacyIconShowsThePolicyUntilClosed() throws Exception {
        prime_SettingActivity a = open();
        click(a, R.id.privacyIco);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        android.view.View policy = d.findViewById(R.id.privacyData);
        // The policy text fills in later, so the loop idles the main looper and sleeps 10 ms up to
        // 200 times, about 2 s, until text appears.
        for (int i = 0; i < 200 && text(policy).isEmpty(); i++, Thread.sleep(10)) shadowOf(getMainLooper()).idle();
        assertTrue(text(policy).matches("(?s)Privacy Policy\\s+GPS Speedometer reads your device's location .*"));
        assertTrue(text(policy).contains("to show your speed") && text(policy).contains("alarm. The overlay"));
        // The dialog's close button dismisses it.
        d.findViewById(R.id.privacyButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void discoverAndGiftIconsOpenLinks() {
        prime_SettingActivity a = open();
        // The discover icon opens the same policy page as the drawer, and the gift icon opens a
        // store listing.
        click(a, R.id.btndiscover);
        assertEquals("https://privacy.example/privacypolicy.html", url(a));
        click(a, R.id.iv_rateus);
        assertTrue(url(a).endsWith("?id=com.garrilia.studio.apps.route.finder.map"));
    }
}
