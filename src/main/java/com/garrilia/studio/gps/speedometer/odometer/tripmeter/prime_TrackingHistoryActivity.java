/*
 * Lists saved tracking records, newest stored entry at the top, and opens a map screen for the
 * record that is tapped. The records are read as a JSON string from prime_SharedPrefs and parsed
 * with Gson into model objects. A tapped record is passed through the static selectedModel field,
 * not through the Intent. When there are no records, a placeholder text and a toast are shown.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SharedPrefs.prime_SharedPrefs;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_adapter.prime_HistoryAdapter;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_model.prime_GpsSpeedometerModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class prime_TrackingHistoryActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Static so the map activity can read the tapped record; onCreate resets it to an empty model
     * before any tap.
     */
    public static prime_GpsSpeedometerModel selectedModel;
    ArrayList<prime_GpsSpeedometerModel> list;
    prime_HistoryAdapter adapter;
    prime_SharedPrefs prefs;
    TextView tvTrackrec;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primeactivity_tracking_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Tracking History");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listview);
        selectedModel = new prime_GpsSpeedometerModel();
        tvTrackrec = findViewById(R.id.tv_trackrec);
        getHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same reversed list the adapter displays, so the tapped
                // row and the chosen model match.
                selectedModel = list.get(i);
                startActivity(new Intent(prime_TrackingHistoryActivity.this, primeHistoryMapActivity.class));

            }
        });

    }
    private void getHistory(){
        list=new ArrayList<>();
        prime_SharedPrefs prefs=new prime_SharedPrefs(this);
        // A missing (null) or empty stored string leaves list as the empty ArrayList created
        // above.
        if(!(prefs.getHistoryList()==null) && !prefs.getHistoryList().equals(""))
        {
            Gson gson=new Gson();
            // The TypeToken keeps the generic element type, so Gson builds
            // prime_GpsSpeedometerModel objects rather than plain maps.
            Type type = new TypeToken<List<prime_GpsSpeedometerModel>>() {}.getType();
            list = gson.fromJson(prefs.getHistoryList(), type);
            prime_Utility.logCatMsg("List Size "+list.size());
        }
        // Reversing puts the entry stored last at the top of the list view; for stored [A, B, C]
        // the screen shows C, B, A.
        Collections.reverse(list);
        adapter=new prime_HistoryAdapter(this,list);
        listView.setAdapter(adapter);

        // With an empty list, the placeholder label appears and a toast repeats the message;
        // otherwise the label is hidden.
        if(list.size()==0)
        {
            tvTrackrec.setVisibility(View.VISIBLE);
            prime_Utility.Toast(prime_TrackingHistoryActivity.this,"No Tracking record found");
        }
        else {
            tvTrackrec.setVisibility(View.GONE);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like back; the method reports every item as handled.
        if(item.getItemId()== android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
