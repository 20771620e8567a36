/*
 * Lets the user pick a delivery spot on a map and saves it under their mobNo in the Firebase
 * database as the default address. Startup runs as a chain of callbacks: onCreate requests the
 * map, onMapReady builds the location client, onConnected asks for fixes, and the first fix in
 * onLocationChanged centers the map and wires the camera idle, save and my-location handlers.
 * Whenever the camera comes to rest, its center goes to FetchAddressIntentServices, and
 * AddressResultReceiver writes the returned street, locality and pincode into the form. Saving
 * validates the form, writes the new entry under the id after the last stored key, marks it
 * default and demotes every other default entry.
 */
package in.dalvotec.www.dalvotec;

import java.util.Iterator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.navigation.NavigationView;
import com.mancj.materialsearchbar.MaterialSearchBar;

import in.dalvotec.www.dalvotec.Services.FetchAddressIntentServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity serves as its own map, connection, location and click listener; its onClick is
 * registered only on the three category layouts.
 */
public class AddDeliveryLocation extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    public Button addButton,saveButton;
    public LinearLayout addressFormLayout;
    public LinearLayout loadingLayout;
    public ImageView myLocationButton;
    public CardView cardView;
    public GoogleMap googleMap;
    public Location currentLocation;
    public LocationRequest locationRequest;
    public GoogleApiClient locationClient;
    public EditText addressEditText;
    public TextView properAddressView,emailView;
    public LinearLayout homeLayout, officeLayout, otherLayout;
    public ImageView homeImage, officeImage, otherImage;
    public TextView homeText, officeText, otherText, streetAddressView, localityView, pincodeView;
    /**
     * Label written to the "category" field on save; it starts as "Home" and only onClick changes
     * it.
     */
    public String category = "Home";
    /**
     * Key for the next saved entry; it stays at 1 while no address is stored, otherwise the save
     * handler sets it to lastAddressId plus one.
     */
    public int nextAddressId=1;
    public DatabaseReference databaseRef;
    public View homeIndicatorView, officeIndicatorView, thirdOptionView;
    public MaterialSearchBar searchBar;
    public List<Place.Field> placeFields;
    public AddressResultReceiver resultReceiver;
    public ProgressDialog progressDialog;
    /**
     * Key of the highest stored address, kept current by the value listener in onCreate; the empty
     * string means none has been found yet.
     */
    public String lastAddressId="";
    /**
     * Runs once locationClient has connected and asks the fused provider for a fix every second at
     * priority 102, the balanced power-accuracy level. Updates are requested only when fine
     * location is granted; otherwise onLocationChanged never runs and the save and my-location
     * buttons get no listeners.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(1000L);
        this.locationRequest.setFastestInterval(1000L);
        LocationRequest locationRequest2 = this.locationRequest;
        locationRequest2.setPriority(102);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            LocationServices.FusedLocationApi.requestLocationUpdates(this.locationClient, this.locationRequest, this);
        }
    }

    /**
     * Stores the map and applies the raw JSON style. If location permission is held, or the API
     * level is below 23 where it is granted at install, it also builds the location client, closes
     * the loading dialog and shows the device's position dot. Without the permission none of these
     * steps run.
     */
    @Override
    public final void onMapReady(GoogleMap active_status) {
        this.googleMap = active_status;
        LatLng latLng = new LatLng(22.270407d, 73.196789d);
        try {
            MapStyleOptions F = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
            boolean styleApplied = active_status.setMapStyle(F);
            // setMapStyle returns false when the JSON cannot be parsed, and the map then keeps its
            // default look.
            if (!styleApplied) {
                Log.e("MapActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e2) {
            Log.e("MapActivity", "Can't find style. Error: ", e2);
        }
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            buildLocationClient();
            progressDialog.dismiss();
            this.googleMap.setMyLocationEnabled(true);
            // The built-in location button is hidden because myLocationButton recenters the map
            // instead.
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // Switches from map mode to form mode: closes any open search suggestions or search,
        // disables the search bar, slides the form up and the card down, and zooms to 16.
        // onBackPressed reverses each of these steps.
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialSearchBar materialSearchBar = searchBar;
                if (materialSearchBar.isSuggestionsVisible())
                    materialSearchBar.hideSuggestionsList();
                MaterialSearchBar sasBar = searchBar;
                if (sasBar.isSearchOpened())
                    sasBar.closeSearch();
                searchBar.setEnabled(false);

                Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
                addressFormLayout.setAnimation(animation);
                addressFormLayout.setVisibility(View.VISIBLE);

                Animation animation2= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
                cardView.setAnimation(animation2);
                cardView.setVisibility(View.GONE);
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
            }
        });
    }

    /**
     * Handles the Places autocomplete screen that the search bar opens under request code 999. On
     * success the camera flies to the chosen place, and when it stops the camera idle listener
     * geocodes the new center. Code 2 is the autocomplete error result, and its status message is
     * shown as a toast. Any other result, such as a cancel, is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                // getLatLng is filled because placeFields includes LAT_LNG.
                Place place = Autocomplete.getPlaceFromIntent(data);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15.0F));
            } else if (resultCode == 2) {
                Toast.makeText(this, Autocomplete.getStatusFromIntent(data).getStatusMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views, shows the loading dialog, starts the map request and sets up the database
     * read that the save path uses to number new entries.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_location);
        Handler handler = new Handler();
        // The Handler is created on the main thread, so AddressResultReceiver callbacks run there
        // and can update views directly.
        resultReceiver = new AddressResultReceiver(handler);
        addButton = findViewById(R.id.add);
        addressFormLayout = findViewById(R.id.ll);
        loadingLayout = findViewById(R.id.loading_bar_animation);
        cardView=findViewById(R.id.card_view);
        myLocationButton = findViewById(R.id.myLocationButton);
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        // The map callback onMapReady arrives later; the dialog shown below stays up until then.
        supportMapFragment.getMapAsync(this);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Getting your location...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        homeLayout = findViewById(R.id.linear_home);
        officeLayout = findViewById(R.id.linear_office);
        otherLayout = findViewById(R.id.liner_other);
        homeImage = findViewById(R.id.home_img);
        officeImage = findViewById(R.id.office_img);
        otherImage = findViewById(R.id.other_img);
        homeText = findViewById(R.id.home_txt);
        officeText = findViewById(R.id.office_txt);
        otherText = findViewById(R.id.other_txt);
        localityView = findViewById(R.id.locality);
        streetAddressView = findViewById(R.id.street_address);
        pincodeView = findViewById(R.id.pincode);
        homeIndicatorView = findViewById(R.id.view1);
        officeIndicatorView = findViewById(R.id.view2);
        thirdOptionView = findViewById(R.id.view3);
        // All three category layouts share this activity's onClick, which tells them apart by view
        // id.
        homeLayout.setOnClickListener(this);
        officeLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

        searchBar = (MaterialSearchBar) findViewById(R.id.searchBar);

        // Places must be initialized before the search bar listener builds the autocomplete
        // intent.
        Places.initialize(this, "YOUR_PLACES_API_KEY");

        AutocompleteSessionToken autocompleteSessionToken = AutocompleteSessionToken.newInstance();

        addressEditText = findViewById(R.id.et);
        properAddressView=findViewById(R.id.proper_address);
        properAddressView=findViewById(R.id.proper_address);
        emailView=findViewById(R.id.email);
        saveButton=findViewById(R.id.save_location);

        // Every address lives under Address/<mobNo>; an absent mobNo yields the empty string.
        SharedPreferences sharedPreferences=getSharedPreferences("userInfoMobNo",MODE_PRIVATE);
        String mobNo=sharedPreferences.getString("mobNo","") ;
        Query latQuery = databaseRef.child("Address").child(mobNo);
        // order the saved addresses by key
        Query keyOrderedQuery = latQuery.orderByKey();
        // keep only the last saved address
        Query limitedQuery = keyOrderedQuery.limitToLast(1);
        // addValueEventListener stays attached, so lastAddressId is refreshed on every change,
        // including saves made from this screen. Firebase orders keys that parse as 32-bit
        // integers numerically, so with keys 2, 9 and 10 the only child delivered is 10 and
        // lastAddressId becomes "10". With no stored address, exists() is false and lastAddressId
        // stays empty.
        limitedQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                    // Because of limitToLast(1), the loop body runs at most once.
                    while (children.hasNext()) {
                        DataSnapshot childSnapshot = children.next();
                        DatabaseReference key = childSnapshot.getRef();
                        lastAddressId=key.getKey();
                    }}
            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
        // The autocomplete returns only id, name and coordinates; onActivityResult reads only the
        // coordinates.
        placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG);

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FULLSCREEN mode opens the Places search as its own activity, and its result
                // arrives in onActivityResult under code 999.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placeFields).build(AddDeliveryLocation.this);
                startActivityForResult(intent, 999);
            }
        });


    }

    /**
     * Acts only on the first fix: it centers the map at zoom 15 and then removes the update
     * request. It then installs the handlers that need a known location: camera idle geocoding,
     * the save button and the my-location button. None of these work until this method has run.
     * locationClient is built in onMapReady, so googleMap is already set when this runs.
     */
    @Override
    public final void onLocationChanged(Location location_obj) {
        this.currentLocation = location_obj;
        double latitude = location_obj.getLatitude();
        double longitude = location_obj.getLongitude();
        LatLng currentLatLng = new LatLng(latitude, longitude);
        // move the camera to the current location
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(currentLatLng);
        // moveCamera jumps to the position without animation, and the zoom to 15 animates
        // afterwards.
        this.googleMap.moveCamera(cameraUpdate);
        this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
        GoogleApiClient client = this.locationClient;
        if (client != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }

        // Each time the camera stops, whether after a drag, a search result or a recenter, its
        // center is reverse geocoded by FetchAddressIntentServices. The answer reaches
        // resultReceiver, which fills the form. This also enables the add button and disables the
        // address field so the user cannot edit the geocoded text.
        GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng centerLatLng = googleMap.getCameraPosition().target;

                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    // The loading animation is hidden on the first idle and stays hidden
                    // afterwards.
                    loadingLayout.setVisibility(View.GONE);
                }
                if (currentLocation != null) {
                    addButton.setEnabled(true);
                    addButton.setAlpha(1f);
                    addressEditText.setEnabled(false);

                    // The map center is what gets geocoded, not the device position; its
                    // coordinates are wrapped in a Location so they can travel as an intent extra.
                    Location latLongLocation = new Location("providerNA");
                    latLongLocation.setLatitude(centerLatLng.latitude);
                    latLongLocation.setLongitude(centerLatLng.longitude);
                    Intent intent = new Intent(AddDeliveryLocation.this, FetchAddressIntentServices.class);
                    // The service receives the receiver and the location under these two extra
                    // keys.
                    intent.putExtra("in.dalvotec.www.dalvotec.Services.RECEIVER", resultReceiver);
                    intent.putExtra("in.dalvotec.www.dalvotec.Services.LOCATION_DATA_EXTRA", latLongLocation);
                    startService(intent);
                }
                Location latLongCoords = currentLocation;
            }
        };
        this.googleMap.setOnCameraIdleListener(cameraIdleListener);

        // Validation stops at the first failure, in this order: the address field is empty, the
        // email is empty, the pincode is empty (as it is when geocoding found none), then the
        // email fails the pattern. The address is written only after all four checks pass.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (properAddressView.getText().toString().isEmpty()) {
                    properAddressView.setError("Please input complete address");
                    properAddressView.requestFocus();
                } else if (emailView.getText().toString().isEmpty()) {
                    emailView.setError("Email is required");
                    emailView.requestFocus();
                } else if(pincodeView.getText().toString().isEmpty()){
                    Toast.makeText(AddDeliveryLocation.this,"Zipcode not found, please select different location!",Toast.LENGTH_LONG).show();
                } else{
                    // The saved coordinates are the map center, the same point that was geocoded.
                    LatLng latLng = googleMap.getCameraPosition().target;
                    // With lastAddressId "4" the new entry gets id 5; with no stored address it
                    // keeps its initial 1.
                    if(!lastAddressId.equals("")){
                    nextAddressId=Integer.parseInt(lastAddressId)+1;}
                    String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                            "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+";
                    Pattern emailPatternPattern = Pattern.compile(emailPattern);
                    String emailToBeTested = emailView.getText().toString();
                    Matcher emailMatcher = emailPatternPattern.matcher(emailToBeTested);
                    if(!emailMatcher.matches()){
                        emailView.setError("Please provide a valid email");
                        emailView.requestFocus();
                    } else {
                    // The entry stores both address parts and their comma-joined form. "default"
                    // starts as "not default" until the next write changes it.
                    HashMap<String, String> userMap = new HashMap<>();
                    userMap.put("address 1", properAddressView.getText().toString());
                    userMap.put("address 2", addressEditText.getText().toString());
                    userMap.put("address", properAddressView.getText().toString() + "," + addressEditText.getText().toString());
                    userMap.put("email", emailView.getText().toString());
                    userMap.put("category", category);
                    userMap.put("zipcode", pincodeView.getText().toString());
                    userMap.put("latitude", Double.toString(latLng.latitude));
                    userMap.put("longitude", Double.toString(latLng.longitude));
                    userMap.put("id", "" + nextAddressId);
                    userMap.put("default","not default");

                    SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                    String mobNo = sharedPreferences.getString("mobNo", "");
                    // The first write goes to Address/<mobNo>/<nextAddressId> and replaces
                    // anything already under that key. Each later step starts from the previous
                    // write's completion callback.
                    databaseRef.child("Address").child(mobNo).child("" + nextAddressId).setValue(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // A fresh dialog is assigned to progressDialog and shown while the
                            // default flag is moved.
                            progressDialog = new ProgressDialog(AddDeliveryLocation.this, R.style.MyAlertDialogStyle);
                            progressDialog.setMessage("You are almost there...");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                // This step flags the new entry as "default".
                databaseRef.child("Address").child(mobNo).child(""+nextAddressId).child("default").setValue("default").addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                       // This step reads all entries once and resets every other entry still
                       // flagged "default" to "not default", leaving the new entry as the only
                       // default. Entries are matched by their "id" field, not by their key.
                       databaseRef.child("Address").child(mobNo).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                                while (children.hasNext()) {
                                    DataSnapshot childSnapshot = children.next();
                                    DatabaseReference key = childSnapshot.getRef();

                                    DatabaseReference defaultRef = key.child("default");
                                    String defValue= childSnapshot.child("default").getValue().toString();
                                    DatabaseReference idRef = key.child("id");
                                    String idValue = childSnapshot.child("id").getValue().toString();
                                    if(defValue.equals("default")){
                                        if(!idValue.equals(""+nextAddressId)){
                                            databaseRef.child("Address").child(mobNo).child(idValue).child("default").setValue("not default").addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {

                                                }
                                            });

                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                        // These lines run right after the read is started, not after it returns,
                        // so the dialog closes and Home opens while the read and any demotion
                        // writes are still pending.
                        progressDialog.dismiss();
                        Toast.makeText(AddDeliveryLocation.this,"Complete",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddDeliveryLocation.this, Home.class);
                        startActivity(intent);
                    }
                });
                        }
                    });
                }
                }
            }
        });

        GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
            }
        };
        this.googleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener);

        // Recenters on the stored first fix, not a fresh one, after closing any open search UI.
        // The zoom of 15 matches the initial view, and the camera idle listener then geocodes the
        // spot.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentLocation != null) {
                    if(searchBar.isSuggestionsVisible())
                        searchBar.hideSuggestionsList();
                    if(searchBar.isSearchOpened())
                        searchBar.closeSearch();
                    double latitude = currentLocation.getLatitude();
                    double longitude = currentLocation.getLongitude();
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
                }
            }
        });
    }

    /**
     * Connection failures are not handled; without a connection, onConnected never requests fixes.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult onConnectionFailedListener) {
    }

    @Override
    public final void onConnectionSuspended(int errorCode) {
    }

    /**
     * With the form open, back reverses the add button's steps: it re-enables search, slides the
     * form down and the card up, and zooms back to 15. Otherwise it opens SavedAddressesActivity
     * instead of the default back behavior.
     */
    @Override
    public final void onBackPressed() {
        if(addressFormLayout.getVisibility() == View.VISIBLE){
            searchBar.setEnabled(true);
            Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            addressFormLayout.setAnimation(animation);
            addressFormLayout.setVisibility(View.GONE);

            Animation animation2= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
            cardView.setAnimation(animation2);
            cardView.setVisibility(View.VISIBLE);

            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
        }
        else{
            Intent intent = new Intent(this, SavedAddressesActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Selects one of three options. The chosen option gets the highlight color #2546b0 and its
     * indicator view; the others get #1c1a2f and hidden indicators. category is set to the label
     * that save writes. The office icon changes by swapping drawables rather than by a color
     * filter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liner_other:
                homeImage.setColorFilter(Color.parseColor("#1c1a2f"));
                officeImage.setImageResource(R.drawable.ic_office_gray);
                otherImage.setImageResource(R.drawable.ic_linear_scale_black_24dp);
                otherImage.setColorFilter(Color.parseColor("#2546b0"));
                homeText.setTextColor(Color.parseColor("#1c1a2f"));
                officeText.setTextColor(Color.parseColor("#1c1a2f"));
                otherText.setTextColor(Color.parseColor("#2546b0"));
                homeIndicatorView.setVisibility(View.GONE);
                officeIndicatorView.setVisibility(View.GONE);
                thirdOptionView.setVisibility(View.VISIBLE);
                category = "Other";
                break;

            case R.id.linear_home:
                homeImage.setColorFilter(Color.parseColor("#2546b0"));
                officeImage.setImageResource(R.drawable.ic_office_gray);
                otherImage.setImageResource(R.drawable.ic_linear_scale_black_24dp);
                otherImage.setColorFilter(Color.parseColor("#1c1a2f"));
                homeText.setTextColor(Color.parseColor("#2546b0"));
                officeText.setTextColor(Color.parseColor("#1c1a2f"));
                otherText.setTextColor(Color.parseColor("#1c1a2f"));
                homeIndicatorView.setVisibility(View.VISIBLE);
                officeIndicatorView.setVisibility(View.GONE);
                thirdOptionView.setVisibility(View.GONE);
                category = "Home";
                break;

            case R.id.linear_office:
                homeImage.setColorFilter(Color.parseColor("#1c1a2f"));
                officeImage.setImageResource(R.drawable.ic_office_blue);

                otherImage.setImageResource(R.drawable.ic_linear_scale_black_24dp);
                otherImage.setColorFilter(Color.parseColor("#1c1a2f"));
                homeText.setTextColor(Color.parseColor("#1c1a2f"));
                officeText.setTextColor(Color.parseColor("#2546b0"));
                otherText.setTextColor(Color.parseColor("#1c1a2f"));
                homeIndicatorView.setVisibility(View.GONE);
                officeIndicatorView.setVisibility(View.VISIBLE);
                thirdOptionView.setVisibility(View.GONE);
                category = "Office";
                break;
        }

    }

    /**
     * Carries each geocoding answer from FetchAddressIntentServices back into the form on the main
     * thread.
     */
    public final class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == 1) {
                streetAddressView.setText(resultData.getString("in.dalvotec.www.dalvotec.Services.RESULT_DATA_KEY"));
                addressEditText.setText(resultData.getString("in.dalvotec.www.dalvotec.Services.RESULT_DATA_KEY"));
                localityView.setText(resultData.getString("in.dalvotec.www.dalvotec.Services.RESULT_DATA_KEY2"));
                pincodeView.setText(resultData.getString("in.dalvotec.www.dalvotec.Services.RESULT_DATA_KEY3"));

            } else {
                Toast.makeText(AddDeliveryLocation.this, resultData.getString("in.dalvotec.www.dalvotec.Services.RESULT_DATA_KEY"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a GoogleApiClient for the location API, with this activity as both callback
     * listeners, and starts connecting; onConnected follows asynchronously. It is called from
     * onMapReady, so it runs once each time the map becomes ready with permission held.
     */
    public final synchronized void buildLocationClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        this.locationClient = builder.build();
        this.locationClient.connect();
    }

    /**
     * Navigation items are not handled; returning false leaves the item unselected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Code 123 answers the request from onStart. If it is granted, DalvoTec is started. If it is
     * denied, a toast explains why, and when neither fine nor coarse location is held, fine
     * location is requested again under code 1, whose answer goes to the superclass.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 123) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults[0] == 0) {
            startActivity(new Intent(this, DalvoTec.class));
        } else {
            Toast.makeText(getApplicationContext(), "Please allow location permission for better delivery service.", Toast.LENGTH_LONG).show();
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
        }
    }

    /**
     * On API 23 and above without fine location, this asks for it under code 123 and returns
     * early, so the location manager lookup below runs only once permission is held or on older
     * versions.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) && locationManager.getLastKnownLocation("gps") == null) {
            locationManager.getLastKnownLocation("passive");
        }
    }
}
