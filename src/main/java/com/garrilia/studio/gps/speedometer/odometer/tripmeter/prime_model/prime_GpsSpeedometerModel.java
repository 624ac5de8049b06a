/*
 * Holds one saved trip: its name, its date, its figures as already formatted text, the speed unit,
 * and the route as a list of coordinates.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * One saved trip of the tracking history, kept as JSON by Gson. The route list is never null.
 */
public class prime_GpsSpeedometerModel {
    private String trackingName;
    private String date;
    private String distance;
    private String timeExecution;
    private String maxSpeed;
    private String avgSpeed;
    private String speedUnit;
    /**
     * Starts empty, so a trip saved without route points still has a list.
     */
    private ArrayList<LatLng> latLngList = new ArrayList<>();

    public String getTrackingName() {
        return trackingName;
    }

    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTimeExecution() {
        return timeExecution;
    }

    public void setTimeExecution(String timeExecution) {
        this.timeExecution = timeExecution;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public ArrayList<LatLng> getLatLngList() {
        // Returns the stored list itself, so changes made through it alter this trip.
        return latLngList;
    }

    public void setLatLngList(ArrayList<LatLng> latLngList) {
        // Stores a copy, so later changes to the caller's list leave this trip's route as it was.
        // One such change is the counter service clearing routePoints for a new trip. A null
        // argument throws from the copy.
        this.latLngList = new ArrayList<>(latLngList);
    }
}
