/*
 * Shows the running trip on a Google map. prime_LiveTripActivity calls showTrip once a second
 * while the screen is resumed; showTrip writes the live figures and, once the map is ready,
 * redraws the recorded route as a red polyline and moves the camera to the newest point. The map
 * arrives asynchronously, so map stays null until then and every use checks it. A popup from
 * btn_maptype switches the map type.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * The live map: the route that prime_ManualCounterService records, redrawn as it grows with the
 * camera on the newest point, and the trip's live figures.
 */
public class prime_MapActivity extends prime_LiveTripActivity {

    GoogleMap map;
    Button btnMapOpt;
    /**
     * Number of route points in the current drawing. It starts at -1, which matches no list size,
     * so the first refresh after the map is ready always draws, even when the route is empty.
     */
    int drawnPoints = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_map_testing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Live Map");
        setSupportActionBar(toolbar);
        btnMapOpt = findViewById(R.id.btn_maptype);
        btnMapOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMapType();
            }
        });
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Until this runs, refreshes only update the figures and map-type choices are
                // ignored.
                map = googleMap;
            }
        });
    }

    @Override
    void showTrip() {
        showFigures();
        ArrayList<LatLng> route = prime_ManualCounterService.routePoints;
        // Only the count is compared. With 5 points drawn and 7 recorded, the whole polyline is
        // rebuilt from all 7; an unchanged count skips the redraw.
        if (map != null && route.size() != drawnPoints) {
            drawnPoints = route.size();
            // Clearing first leaves a single polyline on the map, and after clearTracking empties
            // the route the map stays blank.
            map.clear();
            if (drawnPoints > 0) {
                map.addPolyline(new PolylineOptions().color(Color.RED).width(8).addAll(route));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(route.get(drawnPoints - 1), 18));
            }
        }
    }

    /** The popup of map_menu on btn_maptype: each item sets the map's type once the map is ready. */
    void showMapType() {
        PopupMenu popup = new PopupMenu(this, btnMapOpt);
        popup.getMenuInflater().inflate(R.menu.map_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Any item other than Hybrid, Satellite or Terrain gives the normal map, and the
                // click counts as handled even when the map is not ready yet.
                if (map != null) map.setMapType(id == R.id.Hybrid ? GoogleMap.MAP_TYPE_HYBRID : id == R.id.Satellite ? GoogleMap.MAP_TYPE_SATELLITE
                        : id == R.id.Terrain ? GoogleMap.MAP_TYPE_TERRAIN : GoogleMap.MAP_TYPE_NORMAL);
                return true;
            }
        });
        popup.show();
    }
}
