package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The meter: the running trip's live speed, distance, duration, max and average speed, read from
 * prime_ManualCounterService, on an analog dial or in digital figures.
 */
public class prime_MainActivity extends prime_LiveTripActivity {

    public static boolean isDigitalMeterSelected = false;
    /** The dial's needle turns 240 degrees, one a unit of speed. */
    static final float DIAL_SPAN = 240;

    ImageView needle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_main);
        needle = findViewById(R.id.needle);
        findViewById(R.id.analogMeter).setVisibility(isDigitalMeterSelected ? View.GONE : View.VISIBLE);
        if (isDigitalMeterSelected) {
            ((TextView) findViewById(R.id.speedTextView)).setTypeface(Typeface.createFromAsset(getAssets(), "font/digitalmeterfont.OTF"));
        }
    }

    @Override
    void showTrip() {
        showFigures();
        needle.setRotation(Math.min((float) prime_ManualCounterService.currentSpeed, DIAL_SPAN) - DIAL_SPAN / 2);
    }

    /** Asks the system whether a service of the given class runs in this app. */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
