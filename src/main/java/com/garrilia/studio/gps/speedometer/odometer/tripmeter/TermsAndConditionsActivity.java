/*
 * Gates the app behind a terms screen: once acceptance has been stored, later launches jump
 * straight to prime_SplashScreen and this activity finishes. The checkbox listener copies the box
 * state into isChecked. getStartedClicked reads that state to either store acceptance and move on,
 * or show a toast. The two link handlers open a web page in an external viewer.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;

public class TermsAndConditionsActivity extends AppCompatActivity {

    /**
     * Mirrors the checkbox. It starts false, so Get Started is refused until the box is ticked.
     */
    boolean isChecked = false;
    prime_SharedPrefs prime_SharedPrefs_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.term_and_conditions);

        prime_SharedPrefs_obj = new prime_SharedPrefs(this);

        // True only after getStartedClicked has stored acceptance on an earlier run.
        if (prime_SharedPrefs_obj.getFirstTerm()) {
            startActivity(new Intent(this, prime_SplashScreen.class));
            finish();
        } else {
            // On a run where the terms are not yet accepted, the speed-in-notification setting is
            // switched off.
            prime_SharedPrefs_obj.setServiceSpeedInNotification(false);
        }

        CheckBox checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TermsAndConditionsActivity.this.isChecked = isChecked;
            }
        });

    }

    public void getStartedClicked(View view) {
        if (isChecked) {
            // Persists acceptance so that the next launch takes the skip branch in onCreate.
            prime_SharedPrefs_obj.setFirstTerm(true);
            startActivity(new Intent(this, prime_SplashScreen.class));
            finish();
        } else {
            Toast.makeText(this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
        }
    }

    public void policyClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacypolicy.html")));
    }

    public void termsClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacypolicy.html")));
    }
}
