/*
 * Shows one saved trip on a Google Map. onCreate fills the duration, distance and speed views from
 * the static prime_TrackingHistoryActivity.selectedModel and requests the map asynchronously. When
 * the map is ready its controls are set up. Once its tiles load, the camera zooms to the first
 * recorded point and drawRoute draws the path with start and end markers. The map field stays null
 * until onMapReady runs, so the popup and toolbar handlers check it before changing the tile type.
 * The live-speed readout is blanked, and the save button and menu row are hidden, leaving only the
 * trip totals.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class primeHistoryMapActivity extends AppCompatActivity
{
    /**
     * Null until onMapReady assigns it; drawRoute and the map-type handlers depend on that
     * assignment having happened.
     */
    public GoogleMap map;
    Button btnMapOpt;
    public TextView durationTv, distanceTv, avgSpeedTv, maxSpeedTv, speedTV;
    Button save_trackingDigital;
    public TextView speedUnitTv;
    /**
     * Menu row from the shared layout, hidden on this screen.
     */
    RelativeLayout relMenue;
    MenuItem menuItem;
    TextView labledurationTv, distanceLableTv, maxSpeedLableTv, avgSpeedLableTv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_map_testing);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("History View");


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The map arrives through a later callback that touches only map and selectedModel, so
        // starting it before the views are looked up does not matter.
        initilizeMap();

        relMenue = findViewById(R.id.rel_menu);
        relMenue.setVisibility(View.GONE);

        labledurationTv = findViewById(R.id.duration);
        durationTv = findViewById(R.id.durationTextView);
        distanceTv = findViewById(R.id.distanceTextView);
        distanceLableTv = findViewById(R.id.distanceLableTv);

        speedTV = findViewById(R.id.speedTextView);

        speedUnitTv = findViewById(R.id.speedUnitTextView);
        maxSpeedTv = findViewById(R.id.maxSpeedTextView);
        maxSpeedLableTv = findViewById(R.id.maxSpeedLableTextView);
        avgSpeedTv = findViewById(R.id.avgSpeedTextView);
        avgSpeedLableTv = findViewById(R.id.avgSpeedLableTextView);
        save_trackingDigital = findViewById(R.id.save_trackingDigital);
        // Hidden because a trip that is already stored has nothing to save.
        save_trackingDigital.setVisibility(View.GONE);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "font/TickingTimebombBB.ttf");


        // With no trip selected, the stat views keep whatever the layout gives them and the title
        // stays the generic one.
        if (prime_TrackingHistoryActivity.selectedModel != null) {
            maxSpeedTv.setText(prime_TrackingHistoryActivity.selectedModel.getMaxSpeed());
            avgSpeedTv.setText(prime_TrackingHistoryActivity.selectedModel.getAvgSpeed());
            distanceTv.setText(prime_TrackingHistoryActivity.selectedModel.getDistance());
            durationTv.setText(prime_TrackingHistoryActivity.selectedModel.getTimeExecution());
            toolbar.setTitle(prime_TrackingHistoryActivity.selectedModel.getTrackingName() + " History View");
        }

        // A past trip has no current speed, so both the number and its unit are blanked.
        speedUnitTv.setText(" ");
        speedTV.setText(" ");

        btnMapOpt = findViewById(R.id.btn_maptype);
        btnMapOpt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShowMapType();
            }
        });
    }

    private void initilizeMap()
    {
        // The cast requires the R.id.map fragment in the layout to be a SupportMapFragment.
        SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(new OnMapReadyCallback()
        {
            @Override
            public void onMapReady(GoogleMap googleMap)
            {
                // Assigned first, so that the handlers guarding on a null map start working from
                // this point on.
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // The my-location layer needs a location permission; the controls and the route
                // are set up either way.
                if (ActivityCompat.checkSelfPermission(primeHistoryMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(primeHistoryMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    map.setMyLocationEnabled(true);
                }
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setAllGesturesEnabled(true);
                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setRotateGesturesEnabled(true);
                // The camera move and route drawing wait for the map-loaded callback rather than
                // running straight after onMapReady.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
                {
                    @Override
                    public void onMapLoaded()
                    {
                        map.getMyLocation();
                        // With no trip selected there is no route to show, as in onCreate.
                        if (prime_TrackingHistoryActivity.selectedModel == null)
                        {
                            return;
                        }
                        LatLng firstPoint;
                        // Guards get(0), which would throw on an empty list. Zoom 18 is close
                        // street level. With exactly one point, the camera still zooms to it but
                        // drawRoute draws nothing.
                        if (prime_TrackingHistoryActivity.selectedModel.getLatLngList().size() > 0)
                        {
                            firstPoint = prime_TrackingHistoryActivity.selectedModel.getLatLngList().get(0);
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(firstPoint, 18));
                        }
                        // Called even for an empty or single-point list, because drawRoute itself
                        // ignores lists shorter than two.
                        drawRoute(prime_TrackingHistoryActivity.selectedModel.getLatLngList());
                    }
                });
            }
        });
    }

    /**
     * Popup anchored to the map-type button. Each item switches the map's tile type, and every
     * click is reported as handled; before the map is ready a click changes nothing.
     */
    public void ShowMapType()
    {
        PopupMenu popup = new PopupMenu(this, btnMapOpt);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.map_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                if (map == null)
                {
                    return true;
                }

                // Item ids come from map_menu; an id matching no case falls through to return true
                // with no change.
                switch (item.getItemId())
                {
                    case R.id.Hybrid:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                        break;
                    case R.id.Normal:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        break;
                    case R.id.Satellite:
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                        break;
                    case R.id.Terrain:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                        break;

                    case android.R.id.home:
                        finish();

                        break;

                }

                return true;
            }
        });

        popup.show();
    }

    /**
     * Toolbar menu inflated from history_map_menu, handled with the same map-type cases as the
     * popup, and the up arrow closes the screen. Returns true for every item, including unmatched
     * ones; before the map is ready a map type changes nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow is let through while the map is null, so it can still close the screen
        // before the map is ready; every other item stops here.
        if (map == null && item.getItemId() != android.R.id.home)
        {
            return true;
        }

        switch (item.getItemId())
        {
            case R.id.Hybrid:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case R.id.Normal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.Satellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.Terrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case android.R.id.home:
                finish();
                break;

        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.history_map_menu, menu);

        return true;
    }

    /**
     * Draws the trip as a red polyline 8 pixels wide, with a rose Start marker and a green End
     * marker. It needs at least two points and a map that is already set, which holds because its
     * only caller runs inside the map callbacks.
     */
    private void drawRoute(ArrayList<LatLng> latLngs)
    {
        if (latLngs.size() > 1)
        {
            MarkerOptions startMarker, endMarker;
            // Removes any earlier overlays so a repeat call does not stack a second route and
            // extra markers.
            map.clear();
            PolylineOptions options = new PolylineOptions();
            options.color(Color.RED);
            options.width(8);
            // Points are joined in list order, so the line follows the recorded sequence.
            options.addAll(latLngs);
            map.addPolyline(options);
            startMarker = new MarkerOptions();
            endMarker = new MarkerOptions();
            startMarker.position(latLngs.get(0));
            // The end marker sits at the last index: for 5 points, start is index 0 and end is
            // index 4.
            endMarker.position(latLngs.get(latLngs.size() - 1));
            startMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
            endMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            startMarker.title("Start");
            endMarker.title("End");
            map.addMarker(startMarker);
            map.addMarker(endMarker);
        }
    }
}
