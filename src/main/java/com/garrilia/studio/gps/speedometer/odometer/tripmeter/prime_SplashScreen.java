/*
 * Shows a splash screen with a tinted progress spinner. After a delay it opens
 * prime_SettingActivity and finishes itself. Pressing back or destroying the screen first removes
 * the pending task, so the settings screen opens only if the splash is still running when the
 * delay ends.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class prime_SplashScreen extends AppCompatActivity {


    Runnable mRunable;
    Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_splash);
        ProgressBar pb=findViewById(R.id.pb_sp);
        // MULTIPLY tints the spinner's drawable with the app's button text colour.
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorButtonText), PorterDuff.Mode.MULTIPLY);
        mHandler = new Handler();
        mRunable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getBaseContext(), prime_SettingActivity.class));
                finish();

            }
        };
        // 4000 ms, so the settings screen opens about four seconds after creation.
        mHandler.postDelayed(mRunable, 4000);
    }


    @Override
    public void onBackPressed() {
        // Cancelled first, so leaving with back before four seconds does not open settings
        // afterwards.
        mHandler.removeCallbacks(mRunable);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before the delay, as on rotation, opens nothing and is not kept alive.
        mHandler.removeCallbacks(mRunable);
        super.onDestroy();
    }
}
