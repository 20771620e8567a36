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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import in.dalvotec.www.dalvotec.EmergencyServices.Model.O2CylinderAdapter;
import in.dalvotec.www.dalvotec.EmergencyServices.Model.O2CylinderList;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;
import java.util.List;

import k6.e_2;
import k6.j0_2;
import k6.j_2;

import app.session.u0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q5.k1_2;
import q5.l1_2;
import q5.n1_2;
import q5.o1_2;
import q5.r_2;
import q5.w1_2;

import q6.f_2;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.internal.api.q_2;

/**
 * Lists oxygen suppliers fetched from the server. It also stores the device location in the
 * "latlng" prefs, which the directions button in O2CylinderAdapter reads.
 */
public class O2CylinderStores extends AppCompatActivity {

    public j_2 locationClient;
    public String listUrl;
    /**
     * Holds O2CylinderList entries and is handed to the adapter as its list. Rows are appended,
     * never cleared.
     */
    public ArrayList items = new ArrayList();
    public RecyclerView recyclerView;
    public O2CylinderAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2_cylinder_stores);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().o();
        getSupportActionBar().n(true);

        p5.a_2<p5.a_2.c_2.c_3> locationApi = f_2.a;
        locationClient = new j_2(this);

        progressBar = findViewById(R.id.progressBar);

        //load data using volley

        listUrl = "https://partner-portal.example/EmergencyServices/o2services_list.php";
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not change when the item count changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        recyclerView.g(itemDecoration);
        StringRequest jsonObjectRequest = new StringRequest(listUrl,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // With a null response nothing is shown and the progress bar stays up.
                        if (response != null) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                // Expects a top-level "products" array whose entries each have all
                                // eight keys. getString throws on a missing key, which ends the
                                // loop.
                                JSONArray ja_data = response.getJSONArray("products");

                                for(int i = 0; i < ja_data.length(); i++){
                                    JSONObject product_object = ja_data.getJSONObject(i);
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
                        VolleyLog.d("error", "Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(),
                                "Error: null.",
                                Toast.LENGTH_LONG).show();
                    }
                });

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        Volley.newRequestQueue(O2CylinderStores.this).add(jsonObjectRequest);


    }





    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is used by both requestPermissions calls, which ask for fine and then coarse
        // together. Granted is 0 and denied is -1, so a sum of 0 means both were granted. Granted
        // plus denied gives -1.
        if(requestCode==100 && grantResults.length>0 && (grantResults[0]+grantResults[1] == 0)){
            requestLocation();
        }
        else{
            // Any other result, including another request code, shows this dialog. Its OK button
            // asks for both permissions again.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            AlertController.AlertParams params = builder.a;
            params.e = "Attention!";
            params.g = "Location permission is required for direction!";
            builder.d(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[] {  Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 100);
                }
            });
            AlertController.AlertParams iconParams = builder.a;
            iconParams.c = android.R.drawable.ic_dialog_alert;
            iconParams.n = false;
            builder.f();
        }

    }


    /**
     * Saves a device location to the "latlng" prefs. A cached fix is used when one exists;
     * otherwise high-accuracy updates are registered.
     */
    public final void requestLocation(){

        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off it only opens the settings screen. Coming back runs onStart,
        // which calls this again.
        if(!gps_enabled && !network_enabled) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {

            int hasLocationPermission = j0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int hasLocationCoarsePermission = j0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            // Either permission is enough here, while onStart wants both before it skips the
            // prompt.
            if(hasLocationPermission == PackageManager.PERMISSION_GRANTED || hasLocationCoarsePermission == PackageManager.PERMISSION_GRANTED){

                // Read the last known location through the location client
                p5.d_2 googleApi = locationClient;
                r_2.a_2 lastLocationCall = new r_2.a_2<>();
                lastLocationCall.a = j0_2.a;
                lastLocationCall.d = 2414;
                // The last known location can be stale, or null when the device has no recent fix.
                googleApi.c(0, lastLocationCall.a()).addOnCompleteListener(new OnCompleteListener<Location>() {

                    @Override
                    public void onComplete(Task<Location> task) {
                        Location location = task.getResult();
                        if (location != null) {
                            // Values are stored as strings such as "12.9716", and the adapter
                            // pastes them straight into the maps URL. commit writes before
                            // returning.
                            SharedPreferences pref = getSharedPreferences("latlng", 0);
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("latitude", String.valueOf(location.getLatitude()));
                            edit.putString("longitude", String.valueOf(location.getLongitude()));
                            edit.commit();
                        }
                        else {
                            // This runs only when no cached location exists.
                            LocationRequest locationRequest = new LocationRequest();
                            u0_2.v(LocationRequest.PRIORITY_HIGH_ACCURACY);
                            locationRequest.a = LocationRequest.PRIORITY_HIGH_ACCURACY;
                            locationRequest.P(10 * 1000);
                            locationRequest.O(1 * 1000);
                            locationRequest.s = 1;

                            q6.d_2 locationCallback = new q6.d_2() {
                                @Override
                                public void a(LocationResult locationResult) {
                                    // Take the most recent location of the result
                                    int size = locationResult.a.size();
                                    Location lastLocation;
                                    if (size == 0) {
                                        lastLocation = null;
                                    } else {
                                        List locations = locationResult.a;
                                        lastLocation = (Location) locations.get(size - 1);
                                    }
                                    SharedPreferences pref = getSharedPreferences("latlng", 0);
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putString("latitude", String.valueOf(lastLocation.getLatitude()));
                                    edit.putString("longitude", String.valueOf(lastLocation.getLongitude()));
                                    edit.commit();
                                }
                            };

                            // This runs later than the earlier check, and a permission may have
                            // been revoked in between. Without either one, no updates are
                            // registered and the prefs keep their old values.
                            if (
                                    j0.a_2.a(O2CylinderStores.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                            j0.a_2.a(O2CylinderStores.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            // Register the callback for location updates on the current looper
                            j_2 client = locationClient;
                            // The callback is tied to this thread's looper. onComplete runs on the
                            // main thread, so results arrive there.
                            Looper looper = Looper.myLooper();
                            if (looper == null) {
                                looper = Looper.myLooper();
                                q_2.k(looper, "invalid null looper");
                            }
                            String listenerType = q6.d_2.class.getSimpleName();
                            q5.i_2 listenerHolder = new q5.i_2<>(looper, locationCallback, listenerType);
                            k6.i_2 updater = new k6.i_2(client, listenerHolder);
                            e_2 registerCall = new e_2(updater, locationRequest);
                            q5.n_2 registration = new q5.n_2<>();
                            registration.a = registerCall;
                            registration.b = updater;
                            registration.c = listenerHolder;
                            registration.d = 2436;
                            q5.i_2.a_2 listenerKey = listenerHolder.c;
                            q_2.k(listenerKey, "Key must not be null");
                            q5.i_2 registeredHolder = registration.c;
                            int methodKey = registration.d;
                            n1_2 registerMethod = new n1_2(registration, registeredHolder, methodKey);
                            o1_2 unregisterMethod = new o1_2(registration, listenerKey);
                            q_2.k(registeredHolder.c, "Listener has already been released.");
                            q5.e_2 apiManager = client.j;
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            apiManager.f(source, methodKey, client);
                            w1_2 registerListener = new w1_2(new l1_2(registerMethod, unregisterMethod), source);
                            Handler handler = apiManager.n;
                            handler.sendMessage(handler.obtainMessage(8, new k1_2(registerListener, apiManager.i.get(), client)));
                            source.getTask();
                        }
                    }
                });
            }

        }
    }

    /**
     * Runs on every return to the foreground, so the location is refreshed each time. A user who
     * has not granted both permissions is asked again on each visit.
     */
    @Override
    public final void onStart() {
        super.onStart();
        int hasLocationPermission = j0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasLocationCoarsePermission = j0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED || hasLocationCoarsePermission != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[] {  Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 100);
        }else{
            requestLocation();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
