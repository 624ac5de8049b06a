/*
 * Lets the user enter a speed limit and pick one of three units for the speed alarm. On creation
 * it fills the text field with the stored limit and highlights the stored unit's button. The unit
 * buttons change only the in-memory unit and the button colours. Pressing save validates the
 * number, then writes the limit and unit, starts the counter service if it is not running, and
 * switches the alarm on, in that order. It then closes the screen.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;

public class prime_SpeedAlarmActivity extends AppCompatActivity {
    EditText speedLimitEt;
    prime_SharedPrefs prefs;
    /**
     * Holds the unit chosen on screen; setUpButtons overwrites this start value with the stored
     * unit, and save copies it into preferences.
     */
    String unit = prime_Utility.KMPH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primevv_edit_speed_alarm_testing);
        speedLimitEt = findViewById(R.id.speedLimitEt);
        prefs = new prime_SharedPrefs(this);
        // With nothing saved yet, the field shows the default limit, for example "70".
        speedLimitEt.setText(prefs.getSpeedLimit() + "");
        setUpButtons();
    }

    public void setUpButtons() {
        Button btn_save_settings = findViewById(R.id.btn_save_settings);
        final Button btnKlm = findViewById(R.id.btn_km);
        final Button btnMph = findViewById(R.id.btn_mp);
        final Button btnKnot = findViewById(R.id.btn_not);
        // Builds a second helper over the same preferences file, so its reads match the one made
        // in onCreate.
        prefs = new prime_SharedPrefs(this);

        // The stored unit decides which button starts highlighted; colorButtonText marks the
        // selected button and white the other two.
        if (prefs.getSpeedLimitUnit().equals(prime_Utility.KMPH)) {
            unit = prime_Utility.KMPH;
            btnKlm.setTextColor(getResources().getColor(R.color.colorButtonText));
            btnMph.setTextColor(getResources().getColor(R.color.white));
            btnKnot.setTextColor(getResources().getColor(R.color.white));

        } else if (prefs.getSpeedLimitUnit().equals(prime_Utility.MPH)) {
            unit = prime_Utility.MPH;
            btnMph.setTextColor(getResources().getColor(R.color.colorButtonText));
            btnKlm.setTextColor(getResources().getColor(R.color.white));
            btnKnot.setTextColor(getResources().getColor(R.color.white));

        } else {
            btnKnot.setTextColor(getResources().getColor(R.color.colorButtonText));
            btnKlm.setTextColor(getResources().getColor(R.color.white));
            btnMph.setTextColor(getResources().getColor(R.color.white));
            unit = prime_Utility.KNOT;
        }

        // None of the three unit listeners saves anything; a unit picked and then left with back
        // is lost.
        btnKlm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = prime_Utility.KMPH;
                btnKlm.setTextColor(getResources().getColor(R.color.colorButtonText));
                btnMph.setTextColor(getResources().getColor(R.color.white));
                btnKnot.setTextColor(getResources().getColor(R.color.white));
            }
        });
        btnMph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = prime_Utility.MPH;
                btnMph.setTextColor(getResources().getColor(R.color.colorButtonText));
                btnKlm.setTextColor(getResources().getColor(R.color.white));
                btnKnot.setTextColor(getResources().getColor(R.color.white));
            }
        });
        btnKnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = prime_Utility.KNOT;
                btnKnot.setTextColor(getResources().getColor(R.color.colorButtonText));
                btnKlm.setTextColor(getResources().getColor(R.color.white));
                btnMph.setTextColor(getResources().getColor(R.color.white));
            }
        });
        btn_save_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts the input only when the trimmed text is neither empty nor exactly "0", and
                // a number too large for an int is refused the same way.
                if (!speedLimitEt.getText().toString().trim().equals("") && !speedLimitEt.getText().toString().trim().equals("0") && speedLimitEt.getText().toString().trim().length() > 0) {
                    // The value is parsed before anything is written, so a rejected entry leaves
                    // the stored limit, unit and alarm flag unchanged.
                    int speed;
                    try {
                        speed = Integer.parseInt(speedLimitEt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        prime_Utility.Toast(prime_SpeedAlarmActivity.this, "Please Enter Valid value");
                        return;
                    }
                    // For example, "80" with MPH selected stores a limit of 80 and the unit MPH.
                    prefs.setSpeedLimit(speed);
                    // unit only ever holds one of the three constants, so exactly one branch
                    // stores it.
                    if (unit.equals(prime_Utility.KMPH))
                        prefs.setSpeedLimitUnit(prime_Utility.KMPH);
                    else if (unit.equals(prime_Utility.MPH))
                        prefs.setSpeedLimitUnit(prime_Utility.MPH);
                    else if (unit.equals(prime_Utility.KNOT))
                        prefs.setSpeedLimitUnit(prime_Utility.KNOT);
                    // The service is started only when it is not already running, so a running one
                    // gets no further start request.
                    if (!prime_MainActivity.isMyServiceRunning(prime_SpeedAlarmActivity.this, prime_ManualCounterService.class)) {
                        startService(new Intent(prime_SpeedAlarmActivity.this, prime_ManualCounterService.class));
                    }
                    // The alarm flag is turned on only after a valid limit and unit are saved;
                    // isSpeedAlarmActive later reads this flag.
                    prefs.setSpeedAlarm(true);
                    prime_Utility.Toast(prime_SpeedAlarmActivity.this, "Speed alarm has been set");
                    finish();
                } else
                    prime_Utility.Toast(prime_SpeedAlarmActivity.this, "Please Enter Valid value");
            }
        });
    }

    /**
     * Back closes the screen without saving what was typed or selected.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
