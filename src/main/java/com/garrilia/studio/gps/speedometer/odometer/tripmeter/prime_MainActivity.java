package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The meter: the running trip's live speed, distance, duration, max and average speed, read from
 * prime_ManualCounterService every second, on an analog dial or in digital figures.
 */
public class prime_MainActivity extends AppCompatActivity {

    public static boolean isDigitalMeterSelected = false;
    /** The dial's needle turns 240 degrees, one a unit of speed. */
    static final float DIAL_SPAN = 240;

    ImageView needle;
    Handler handler = new Handler();
    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showTrip();
            handler.postDelayed(this, 1000);
        }
    };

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

    void showTrip() {
        showFigures(this);
        needle.setRotation(Math.min((float) prime_ManualCounterService.currentSpeed, DIAL_SPAN) - DIAL_SPAN / 2);
    }

    /** Writes the running trip's figures into the views of these ids, on the meter and on the live map. */
    static void showFigures(Activity screen) {
        String unit = prime_ManualCounterService.unitType;
        ((TextView) screen.findViewById(R.id.speedTextView)).setText(String.format(Locale.US, "%.0f", prime_ManualCounterService.currentSpeed));
        ((TextView) screen.findViewById(R.id.speedUnitTextView)).setText(unit);
        ((TextView) screen.findViewById(R.id.distanceTextView)).setText(String.format(Locale.US, "%.2f %s", prime_ManualCounterService.coveredDistance, prime_ManualCounterService.distanceUnit()));
        ((TextView) screen.findViewById(R.id.durationTextView)).setText(prime_ManualCounterService.totalTimeResult);
        ((TextView) screen.findViewById(R.id.maxSpeedTextView)).setText(String.format(Locale.US, "%.1f %s", prime_ManualCounterService.maxSpeed, unit));
        ((TextView) screen.findViewById(R.id.avgSpeedTextView)).setText(String.format(Locale.US, "%.1f %s", prime_ManualCounterService.avgSpeed, unit));
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    /** Back returns to the settings screen, which finished when it moved on here. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, prime_SettingActivity.class));
        finish();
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
