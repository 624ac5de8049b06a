/*
 * Covers the first screens: a terms screen that blocks the way on until its box is ticked, and a
 * splash that opens settings after four seconds unless back is pressed. Once acceptance is stored,
 * a later terms screen forwards straight to the splash.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static android.os.Looper.getMainLooper;
import static com.garrilia.studio.gps.speedometer.odometer.tripmeter.SettingsScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TermsSplashTest {
    static Activity launch(Class<? extends Activity> screen) { return Robolectric.buildActivity(screen).setup().get(); }

    static void tap(Activity a, String text) {
        // Collects views whose text contains the string and clicks only those whose text equals
        // it, so a longer label containing the words is not tapped.
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (text(v).equals(text)) v.performClick();
    }

    @Test
    public void getStartedWithoutTheTickOnlyWarns() {
        Activity a = launch(TermsAndConditionsActivity.class);
        // Without the tick, Get Started only shows a toast and stores nothing.
        tap(a, "Get Started");
        assertEquals("Please accept the terms and conditions.", toast());
        assertFalse(prefs().getFirstTerm() || a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void getStartedWithTheTickIsRememberedAndTheGateThenForwards() {
        Activity a = launch(TermsAndConditionsActivity.class);
        click(a, R.id.checkbox);
        tap(a, "Get Started");
        assertTrue(prefs().getFirstTerm());
        started(a, prime_SplashScreen.class);
        // With acceptance stored, a fresh terms screen launches the splash and finishes without
        // any tap.
        Activity again = launch(TermsAndConditionsActivity.class);
        started(again, prime_SplashScreen.class);
        assertTrue(a.isFinishing() && again.isFinishing());
    }

    @Test
    public void policyAndTermsLinksOpenTheBrowser() {
        Activity a = launch(TermsAndConditionsActivity.class);
        // Both links open the same page.
        tap(a, "Privacy Policy");
        assertEquals("https://apps.example/privacypolicy.html", url(a));
        tap(a, "Terms of Use");
        assertEquals("https://apps.example/privacypolicy.html", url(a));
    }

    @Test
    public void splashOpensSettingsAfterFourSeconds() {
        Activity s = launch(prime_SplashScreen.class);
        // At 3.9 s nothing has launched. The further 0.1 s reaches four seconds, when the splash
        // launches settings and finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        started(s, prime_SettingActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void backOnTheSplashCancelsSettings() {
        Activity s = launch(prime_SplashScreen.class);
        // Back finishes the splash and cancels its pending launch, so nothing starts even after
        // five seconds.
        s.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(s.isFinishing());
    }
}
