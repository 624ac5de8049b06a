package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared constants and small helpers. KMPH, MPH and KNOT are the speed alarm's limit units as
 * stored in prime_SharedPrefs.
 */
public class prime_Utility {
    public static final String KMPH = "Kmph";
    public static final String MPH = "Mph";
    public static final String KNOT = "Knot";

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void logCatMsg(String msg) {
        Log.i("GpsSpeedometer", msg);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}
