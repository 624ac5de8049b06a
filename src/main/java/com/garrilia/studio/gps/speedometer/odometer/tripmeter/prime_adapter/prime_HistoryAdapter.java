/*
 * Binds each saved trip of the given list to a primehistory_row view for a list view, using the
 * list positions as item ids.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.R;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_model.prime_GpsSpeedometerModel;

import java.util.ArrayList;

/**
 * Rows of the tracking history: a trip's name, date, distance, duration, max and average speed.
 */
public class prime_HistoryAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so changes to the caller's list show once the list view asks the adapter
     * again.
     */
    ArrayList<prime_GpsSpeedometerModel> list;

    public prime_HistoryAdapter(Context context, ArrayList<prime_GpsSpeedometerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public prime_GpsSpeedometerModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Reuses the recycled row when the list view passes one, and inflates a new row only when
        // it passes null.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.primehistory_row, parent, false);
        }
        prime_GpsSpeedometerModel model = list.get(i);
        // A null unit adds no suffix, so a speed reads "Max: 72.0" rather than ending in "null";
        // otherwise it reads "Max: 72.0 km/h". Distance and duration are shown as stored, with no
        // unit added.
        String unit = model.getSpeedUnit() == null ? "" : " " + model.getSpeedUnit();
        ((TextView) view.findViewById(R.id.tv_name)).setText(model.getTrackingName());
        ((TextView) view.findViewById(R.id.tv_date)).setText(model.getDate());
        ((TextView) view.findViewById(R.id.tv_distance)).setText("Distance: " + model.getDistance());
        ((TextView) view.findViewById(R.id.tv_duration)).setText("Duration: " + model.getTimeExecution());
        ((TextView) view.findViewById(R.id.tv_max)).setText("Max: " + model.getMaxSpeed() + unit);
        ((TextView) view.findViewById(R.id.tv_avg)).setText("Avg: " + model.getAvgSpeed() + unit);
        return view;
    }
}
