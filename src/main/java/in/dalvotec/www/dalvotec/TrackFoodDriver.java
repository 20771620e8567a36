/*
 * Shows a map for tracking a delivery driver, with the order ID and a vehicle logo. onCreate
 * requests the map asynchronously, reads the driver's mobile number from the launching intent and
 * reads the order ID from preferences. On each onStart, permission is checked first.
 * checkLocationSettings then requires a GPS or network provider before it fetches the last device
 * location and listens to the driver's node under "Driver Location", and onStop removes that
 * listener. Routes delivered through the DirectionsListener callbacks replace any polylines drawn
 * earlier.
 */
package in.dalvotec.www.dalvotec;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import directions.DirectionsError;
import directions.DirectionsListener;
import directions.RouteData;

import java.util.ArrayList;

public class TrackFoodDriver extends AppCompatActivity implements OnMapReadyCallback, DirectionsListener {

    /**
     * Route colours are cycled by index, and with a single entry every route is drawn in blue.
     */
    public static final int[] POLYLINE_COLORS = new int[]{R.color.blue};
    public GoogleMap googleMap;
    public Marker originMarker;
    public Marker destinationMarker;
    public FusedLocationProviderClient fusedLocationClient;
    public LatLng currentLatLng;
    public ImageView logoView;
    public TextView onTheWayView,orderIdView;
    public String mobileNumber;
    public DatabaseReference driverLocationRef;
    /**
     * Raw list of the Polyline objects currently on the map, removed when new routes arrive.
     */
    public ArrayList polylines;
    /**
     * Held so the same listener can be removed later; null means none is attached.
     */
    private DriverLocationListener driverLocationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_food_driver);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);

        // googleMap is assigned only when onMapReady runs, and onRoutesReceived draws on it.
        supportMapFragment.getMapAsync(this);

        polylines = new ArrayList<>();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        driverLocationRef = FirebaseDatabase.getInstance().getReference();

        Intent intent = getIntent();
        // This number keys the driver's location node, both when the listener is added and when it
        // is removed.
        mobileNumber = intent.getStringExtra("mobile");

        logoView = findViewById(R.id.logo);
        onTheWayView = findViewById(R.id.ontheway);
        orderIdView = findViewById(R.id.id);
        String onTheWayText = new StringBuilder("Your order is on the way ").append(new String(Character.toChars(128521))).toString();
        onTheWayView.setText(onTheWayText);
        Picasso.get().load("https://partner.example/logo/fooid_delivery_vehicle.png").into(logoView, null);
        SharedPreferences sharedPreferences1 = getSharedPreferences("TrackOrder", Context.MODE_PRIVATE);
        String trackOrderId = sharedPreferences1.getString("orderID", "");
        orderIdView.setText(trackOrderId);


    }

    @Override
    public void onStart() {
        super.onStart();
            // Proceeds directly only when both fine and coarse permissions are granted. Otherwise
            // it requests fine location alone, with code 101, which onRequestPermissionsResult
            // handles.
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED)
                checkLocationSettings();
            else {
                ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, 101);
            }

    }

    @Override
    public void onStop() {
        removeDriverLocationListener();
        super.onStop();
    }

    private void removeDriverLocationListener() {
        if (driverLocationListener != null) {
            // Removes the listener from the same path it was added to, so mobileNumber must not
            // change in between.
            driverLocationRef.child("Driver Location").child(mobileNumber).removeEventListener(driverLocationListener);
            driverLocationListener = null;
        }
    }


    @SuppressLint("MissingPermission")
    public void checkLocationSettings() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With both GPS and network providers off, only the settings dialog is shown and nothing
        // is fetched. The next onStart checks again.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Attention!")
                    .setMessage("Please enable GPS for accurate direction!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        } else {
            // Here either permission is enough, unlike onStart, which requires both.
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED) {
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(new LastLocationListener(this));

                // Removing first keeps repeated calls, from each onStart or after a permission
                // grant, from stacking listeners on the driver node.
                removeDriverLocationListener();
                driverLocationListener = new DriverLocationListener(this);
                driverLocationRef.child("Driver Location").child(mobileNumber).addValueEventListener(driverLocationListener);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The style comes from R.raw.style_json. A false result or a missing resource is only
        // logged, and the default style remains.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json));

            if (!success) {
                Log.e("MapActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("MapActivity", "Can't find style. Error: ", e);
        }
    }

    @Override
    public void onRoutesReceived(ArrayList <RouteData> routes) {
        // Erases the previous route lines before drawing, so only the latest routes show.
        if (polylines.size() > 0) {
            for (Polyline poly : ((ArrayList<Polyline>) polylines)) {
                poly.remove();
            }
        }

        polylines = new ArrayList();
        //add route(s) to the map.
        for (int i = 0; i < routes.size(); i++) {
            int colorIndex = i % POLYLINE_COLORS.length;
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(POLYLINE_COLORS[colorIndex]));
            // Width grows with the route index: route 0 is 10, route 1 is 13 and route 2 is 16.
            polyOptions.width(i * 3 + 10);
            polyOptions.addAll(routes.get(i).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
        }
    }

    @Override
    public void onRouteError(DirectionsError error) {
        // Shows the error's message, or a generic retry text when error is null.
        Toast.makeText(this, error != null ? new StringBuilder("Error: ").append(error.getMessage()).toString() : "Something went wrong with the direction, try again", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDirectionsStarted() {

    }

    @Override
    public void onDirectionsFinished() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Makes the toolbar up arrow behave like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {

            // Only the first result is checked. A denial shows a non-cancelable dialog whose OK
            // requests both permissions again under the same code, so the flow repeats until
            // permission is granted.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setTitle("Attention!")
                        .setMessage("Location permission is required for direction!")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                TrackFoodDriver.this.requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 101);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }

        }
    }
}
