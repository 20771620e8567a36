/*
 * Shows a list of oxygen cylinder stores and keeps the user's location in SharedPreferences for
 * the adapter's directions link. onCreate sets up the toolbar and list, then fetches the store
 * list as JSON with Volley. On response, each entry of the "products" array becomes an
 * O2CylinderList, and the full list goes to a new O2CylinderAdapter. Separately, every onStart
 * checks location permissions: if either is missing it asks for both, and the result handler
 * either calls requestLocation or re-prompts through a dialog that cannot be cancelled.
 * requestLocation saves the last known position, or one fresh fix, as latitude and longitude
 * strings under the "latlng" preferences.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.O2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.dalvotec.www.dalvotec.EmergencyServices.Model.O2CylinderAdapter;
import in.dalvotec.www.dalvotec.EmergencyServices.Model.O2CylinderList;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class O2CylinderStores extends AppCompatActivity {

    public FusedLocationProviderClient locationClient;
    public String listUrl;
    /**
     * Filled by the response handler. Entries are appended, so a second response on the same
     * instance would add to the existing rows.
     */
    public ArrayList items = new ArrayList();
    public RecyclerView recyclerView;
    public O2CylinderAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Set the first time the location settings screen is opened and never cleared, so that screen
     * opens at most once per activity instance.
     */
    private boolean settingsOpened;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2_cylinder_stores);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        progressBar = findViewById(R.id.progressBar);

        //load data using volley

        listUrl = "https://partner-portal.example/EmergencyServices/o2services_list.php";
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells the RecyclerView that its own size does not change when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        recyclerView.addItemDecoration(itemDecoration);
        // With a null body this constructor sends a GET. Volley delivers both listeners on the
        // main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(listUrl, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // The spinner is hidden before parsing, so it stays hidden even if
                            // parsing then fails.
                            progressBar.setVisibility(View.GONE);
                            try {
                                // The response must hold a "products" array. getJSONArray and each
                                // getString throw JSONException if a key is missing, which stops
                                // parsing before the adapter is set.
                                JSONArray ja_data = response.getJSONArray("products");

                                for(int i = 0; i < ja_data.length(); i++){
                                    JSONObject product_object = ja_data.getJSONObject(i);
                                    // Arguments follow the constructor order. getString turns a
                                    // JSON number into its text form, so a lat of 12.97 becomes
                                    // "12.97".
                                    O2CylinderList item = new O2CylinderList(
                                            product_object.getString("name"),
                                            product_object.getString("address"),
                                            product_object.getString("city"),
                                            product_object.getString("pincode"),
                                            product_object.getString("lat"),
                                            product_object.getString("lng"),
                                            product_object.getString("mobile"),
                                            product_object.getString("no_of_cylinders")
                                    );
                                    items.add(item);

                                }
                                // refreshing recycler view
                                adapter = new O2CylinderAdapter(items, O2CylinderStores.this);
                                recyclerView.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the debug log receives the error message; the toast text is fixed.
                        VolleyLog.d("error", "Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(),
                                "Error: null.",
                                Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue is created for this single request each time onCreate runs.
        Volley.newRequestQueue(O2CylinderStores.this).add(jsonObjectRequest);


    }





    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is used by both requestPermissions calls, which ask for fine and then coarse
        // together. Either one being granted is enough to read a location.
        if(requestCode==100 && grantResults.length>0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)){
            requestLocation();
        }
        else{
            // Any other request code also lands in this branch. OK is the only way out of the
            // dialog, and it asks for both permissions again under code 100, so a refusal leads
            // back here.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setTitle("Attention!");
            builder.setMessage("Location permission is required for direction!");
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[] {  Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 100);
                }
            });
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(false);
            builder.show();
        }

    }


    /**
     * Makes sure a location provider is switched on and a location permission is granted, then
     * saves the user's position in the "latlng" preferences. Results arrive asynchronously and
     * nothing is returned; the adapter reads whatever was saved last.
     */
    public final void requestLocation(){

        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // isProviderEnabled only reports whether a provider is switched on in settings, not
        // whether a fix is available.
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off it opens the settings screen once. Coming back runs onStart,
        // which calls this again.
        if(!gps_enabled && !network_enabled) {
            if (!settingsOpened) {
                settingsOpened = true;
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {

            int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int hasLocationCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            // Either permission is enough here. With neither granted the method does nothing, and
            // the permission request comes from onStart instead.
            if(hasLocationPermission == PackageManager.PERMISSION_GRANTED || hasLocationCoarsePermission == PackageManager.PERMISSION_GRANTED){

                // Read the last known location through the location client
                FusedLocationProviderClient googleApi = locationClient;
                googleApi.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {

                    @Override
                    public void onComplete(Task<Location> task) {
                        // A failed task is handled like a missing cached location, so both cases
                        // go on to a fresh request.
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        if (location != null) {
                            SharedPreferences pref = getSharedPreferences("latlng", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("latitude", String.valueOf(location.getLatitude()));
                            edit.putString("longitude", String.valueOf(location.getLongitude()));
                            // commit writes the values synchronously on this thread.
                            edit.commit();
                        }
                        else {
                            LocationRequest locationRequest = LocationRequest.create();
                            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                            // The intervals are in milliseconds: 10 s preferred and 1 s fastest.
                            // setNumUpdates(1) stops updates after the first result, so the
                            // callback below runs once.
                            locationRequest.setInterval(10 * 1000);
                            locationRequest.setFastestInterval(1 * 1000);
                            locationRequest.setNumUpdates(1);

                            LocationCallback locationCallback = new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    // Take the most recent location of the result
                                    Location lastLocation = locationResult.getLastLocation();
                                    SharedPreferences pref = getSharedPreferences("latlng", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = pref.edit();
                                    // Uses the same keys as the cached path, so the adapter cannot
                                    // tell which path wrote the values.
                                    edit.putString("latitude", String.valueOf(lastLocation.getLatitude()));
                                    edit.putString("longitude", String.valueOf(lastLocation.getLongitude()));
                                    edit.commit();
                                }
                            };

                            // requestLocationUpdates needs a location permission at this point. If
                            // both were revoked since the earlier check, no request is made.
                            if (
                                    ContextCompat.checkSelfPermission(O2CylinderStores.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(O2CylinderStores.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            // Register the callback for location updates on the current looper
                            // The callback is tied to this thread's looper. onComplete runs on the
                            // main thread, so results arrive there.
                            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        }
                    }
                });
            }

        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasLocationCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Unlike requestLocation, this asks again unless both fine and coarse are granted. A user
        // who granted only coarse is therefore prompted on each start.
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED || hasLocationCoarsePermission != PackageManager.PERMISSION_GRANTED)
        {
            // The answer comes back in onRequestPermissionsResult with code 100.
            requestPermissions(new String[] {  Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 100);
        }else{
            requestLocation();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
