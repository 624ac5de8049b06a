/*
 * Stores the app's settings and trip figures in one private preferences file named
 * "GpsSpeedometerJZZ", with one setter and one getter for each key. Each setter writes its key
 * through a single shared editor and commits it at once. Each getter returns a fixed default until
 * its key is first written, except the getters whose names begin with "Serice". Those fall back to
 * the current static values of prime_ManualCounterService, turned into text. Tracking history is
 * kept as a single string under the key "list".
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_ManualCounterService;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_Utility;

public class prime_SharedPrefs {

    /**
     * Obtained once in the constructor; every getter reads this same file.
     */
    SharedPreferences prefs;
    /**
     * Created once and reused by every setter, so each put is followed by its own commit rather
     * than a new edit session.
     */
    SharedPreferences.Editor editor;


    public prime_SharedPrefs(Context context) {

        prefs = context.getSharedPreferences("GpsSpeedometerJZZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setHistoryList(String list) {
        editor.putString("list", list);
        // commit writes synchronously, so a getter called right after sees the new value; its
        // boolean result is not checked.
        editor.commit();
    }

    public String getHistoryList() {


        // Returns null when history was never saved, so callers must test for both null and an
        // empty string before parsing.
        return prefs.getString("list", null);

    }
    public void setSpeedLimit(int SpeedLimit) {
        editor.putInt("speedLimit", SpeedLimit);
        editor.commit();
    }
    public int getSpeedLimit() {
        // A limit of 70 is reported until setSpeedLimit is first called, whatever unit is stored.
        return prefs.getInt("speedLimit", 70);
    }
    public void setSpeedLimitUnit(String SpeedLimitUnit) {
        editor.putString("SpeedLimitUnit", SpeedLimitUnit);
        editor.commit();
    }
    public String getSpeedLimitUnit() {
        return prefs.getString("SpeedLimitUnit", prime_Utility.KMPH);
    }

    public void setSpeedAlarm(boolean speedalarm){
        editor.putBoolean("speedAlarm",speedalarm);
        editor.commit();
    }
    public boolean isSpeedAlarmActive(){
        return prefs.getBoolean("speedAlarm",false);

    }

    public void setTrackingOnMap(boolean track){
        editor.putBoolean("trackingOnMap",track);
        editor.commit();
    }
    public boolean getTrackingOnMap(){
        return prefs.getBoolean("trackingOnMap",false);
    }

    public void setSpeedInNotification(boolean bool){
        editor.putBoolean("notificationSpeed",bool);
        editor.commit();
    }
    public boolean isSpeedInNotification(){
        return prefs.getBoolean("notificationSpeed",false);
    }


    public void setIsPlay(boolean play) {
        editor.putBoolean("isplay", play);
        editor.commit();
    }

    public boolean isPlay() {
        // The only boolean here that defaults to true.
        return prefs.getBoolean("isplay",true);
    }


    public void setSericeMaxSpeed(String maxspeed) {
        editor.putString("SericeMaxSpeed", maxspeed);
        editor.commit();
    }

    public String getSericeMaxSpeed() {
        // The default is read from the service's static field at call time; concatenating with an
        // empty string gives its text form, so the result changes as the service updates until a
        // value is stored.
        return prefs.getString("SericeMaxSpeed", prime_ManualCounterService.maxSpeed+"");
    }

    public void setSericeAvgSpeed(String avgspeed) {
        editor.putString("SericeAvgSpeed", avgspeed);
        editor.commit();
    }

    public String getSericeAvgSpeed() {
        return prefs.getString("SericeAvgSpeed", prime_ManualCounterService.avgSpeed+"");
    }

    public void setSericeDistanceCovered(String covered) {
        editor.putString("SericeDistanceCovered", covered);
        editor.commit();
    }

    public String getSericeDistanceCovered() {
        return prefs.getString("SericeDistanceCovered", prime_ManualCounterService.coveredDistance+"");
    }
    public void setSericeTotalTime(String totaltime) {
        editor.putString("SericeTotalTime", totaltime);
        editor.commit();
    }

    public String getSericeTotalTime() {
        return prefs.getString("SericeTotalTime", prime_ManualCounterService.totalTimeResult);
    }
    public void setSericeUnitType(String totaltype) {
        editor.putString("SericeUnitType", totaltype);
        editor.commit();
    }

    public String getSericeUnitType() {
        // The default is the service's unitType at call time.
        return prefs.getString("SericeUnitType", prime_ManualCounterService.unitType);
    }

    public void setServiceSpeedInNotification(boolean bool){
        editor.putBoolean("notificationServiceSpeed",bool);
        editor.commit();
    }
    public boolean getServiceSpeedInNotification(){
        return prefs.getBoolean("notificationServiceSpeed",false);
    }

    public void setFirstTerm(boolean term){
        editor.putBoolean("isprivacyview",term);
        editor.commit();
    }
    public boolean getFirstTerm(){
        // Stays false until setFirstTerm(true) has been saved once.
        return prefs.getBoolean("isprivacyview",false);
    }
}
