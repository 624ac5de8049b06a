package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_classes.NotificationCustom;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads GPS fixes and keeps the trip's figures in the static fields that the screens read, in
 * unitType ("km/h", "mph" or "knot"). The figures are also stored through the prefs' setSerice*
 * setters. It shows the live speed in notification 11 while that is switched on (and cancels it
 * when it stops), and the speed alarm in notification 1 while the alarm is on and the speed is
 * above the saved limit.
 */
public class prime_ManualCounterService extends Service implements LocationListener {

    public static String unitType = "km/h";
    public static double currentSpeed, maxSpeed, avgSpeed, coveredDistance;
    public static String totalTimeResult = "00:00:00";
    public static boolean digitalNotification, isShowSpeedInNotification, isShowTracking;
    public static ArrayList<LatLng> routePoints = new ArrayList<>();

    // The trip in SI units, so a change of unitType converts the whole trip.
    static double maxSpeedMps, distanceMeters;
    static long tripStart = SystemClock.elapsedRealtime();
    static Location lastLocation;

    LocationManager locationManager;
    prime_SharedPrefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new prime_SharedPrefs(this);
        clearTracking();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        NotificationCustom.cancel_notifiation(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts a new trip: figures, time and route points. */
    public static void clearTracking() {
        currentSpeed = maxSpeed = avgSpeed = coveredDistance = 0;
        maxSpeedMps = distanceMeters = 0;
        totalTimeResult = "00:00:00";
        tripStart = SystemClock.elapsedRealtime();
        lastLocation = null;
        routePoints.clear();
    }

    /** Converts metres per second to the speed unit, given as unitType or as a prime_Utility limit unit. */
    public static double speedIn(double metersPerSecond, String unit) {
        if (unit.equals("mph") || unit.equals(prime_Utility.MPH)) return metersPerSecond * 3600 / 1609.344;
        if (unit.equals("knot") || unit.equals(prime_Utility.KNOT)) return metersPerSecond * 3600 / 1852;
        return metersPerSecond * 3.6;
    }

    /** The distance unit that goes with unitType: km, miles or nautical miles. */
    public static String distanceUnit() {
        return unitType.equals("mph") ? "mi" : unitType.equals("knot") ? "nmi" : "km";
    }

    @Override
    public void onLocationChanged(Location location) {
        if (lastLocation != null) {
            distanceMeters += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        maxSpeedMps = Math.max(maxSpeedMps, location.getSpeed());
        long seconds = (SystemClock.elapsedRealtime() - tripStart) / 1000;

        currentSpeed = speedIn(location.getSpeed(), unitType);
        maxSpeed = speedIn(maxSpeedMps, unitType);
        // speedIn turns metres a second into units an hour, so metres come out as 3600 units.
        coveredDistance = speedIn(distanceMeters, unitType) / 3600;
        avgSpeed = seconds > 0 ? coveredDistance * 3600 / seconds : 0;
        totalTimeResult = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        if (isShowTracking) {
            routePoints.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        prefs.setSericeMaxSpeed(String.format(Locale.US, "%.1f", maxSpeed));
        prefs.setSericeAvgSpeed(String.format(Locale.US, "%.1f", avgSpeed));
        prefs.setSericeDistanceCovered(String.format(Locale.US, "%.2f", coveredDistance));
        prefs.setSericeTotalTime(totalTimeResult);

        isShowSpeedInNotification = prefs.getServiceSpeedInNotification();
        if (isShowSpeedInNotification) {
            NotificationCustom.speed_notification(this, String.format(Locale.US, "%.0f", currentSpeed), unitType, digitalNotification);
        } else {
            NotificationCustom.cancel_notifiation(this);
        }

        if (prefs.isSpeedAlarmActive()) {
            String limitUnit = prefs.getSpeedLimitUnit();
            int limit = prefs.getSpeedLimit();
            double speedInLimitUnit = speedIn(location.getSpeed(), limitUnit);
            if (speedInLimitUnit > limit) {
                NotificationCustom.speed_alarm(this, String.format(Locale.US, "Above %d %s: %.0f %s",
                        limit, limitUnit, speedInLimitUnit, limitUnit));
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
