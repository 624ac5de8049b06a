package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * A screen that shows the running trip of prime_ManualCounterService, the meter or the live map:
 * refreshed every second while shown, and back returns to the settings screen, which finished when
 * it moved on here.
 */
public abstract class prime_LiveTripActivity extends AppCompatActivity {

    Handler handler = new Handler();
    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showTrip();
            handler.postDelayed(this, 1000);
        }
    };

    abstract void showTrip();

    /** Writes the trip's figures into the views of these ids, which both screens' layouts hold. */
    void showFigures() {
        String unit = prime_ManualCounterService.unitType;
        ((TextView) findViewById(R.id.speedTextView)).setText(String.format(Locale.US, "%.0f", prime_ManualCounterService.currentSpeed));
        ((TextView) findViewById(R.id.speedUnitTextView)).setText(unit);
        ((TextView) findViewById(R.id.distanceTextView)).setText(String.format(Locale.US, "%.2f %s", prime_ManualCounterService.coveredDistance, prime_ManualCounterService.distanceUnit()));
        ((TextView) findViewById(R.id.durationTextView)).setText(prime_ManualCounterService.totalTimeResult);
        ((TextView) findViewById(R.id.maxSpeedTextView)).setText(String.format(Locale.US, "%.1f %s", prime_ManualCounterService.maxSpeed, unit));
        ((TextView) findViewById(R.id.avgSpeedTextView)).setText(String.format(Locale.US, "%.1f %s", prime_ManualCounterService.avgSpeed, unit));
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

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, prime_SettingActivity.class));
        finish();
    }
}
