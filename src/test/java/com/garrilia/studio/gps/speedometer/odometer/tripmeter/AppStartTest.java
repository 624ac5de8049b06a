/*
 * Resolves the manifest's launcher activity and runs it through its start-up lifecycle under
 * Robolectric. It then gathers the visible text on the window and checks that the screen is the
 * terms screen showing "Get Started".
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android would, from the manifest's launcher, and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheTermsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null, and the next line fails, if the manifest declares no launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // as on a device.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println("First screen: " + launcher.getSimpleName() + screen);
        assertEquals(TermsAndConditionsActivity.class, launcher);
        assertTrue(screen.toString().contains("Get Started"));
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, so text inside hidden containers is not
        // counted.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
