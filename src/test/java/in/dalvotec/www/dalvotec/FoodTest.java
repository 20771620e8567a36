package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import in.dalvotec.www.dalvotec.Restaurant.AllRestaurant;
import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseSeed.clear();
        // Picasso takes its context from its provider, which a device starts with the app
        Robolectric.setupContentProvider(PicassoProvider.class, "in.dalvotec.www.dalvotec.com.squareup.picasso");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverPositionFromTheDatabaseFollowsOnTheMap() {
        DatabaseSeed.loadJson("{\"Driver Location\":{\"9876543210\":{\"g\":\"tuk\",\"l\":[26.14,91.73]}}}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // TrackOrder opens the driver's map with the driver's mobile number
        Intent intent = new Intent(app, TrackFoodDriver.class).putExtra("mobile", "9876543210");
        TrackFoodDriver screen = Robolectric.buildActivity(TrackFoodDriver.class, intent).setup().get();
        idle();
        assertEquals(new LatLng(26.14, 91.73), screen.destinationMarker.getPosition());

        FirebaseDatabase.getInstance().getReference().child("Driver Location").child("9876543210").child("l")
                .setValue(Arrays.asList(26.15, 91.74));
        idle();
        assertEquals(new LatLng(26.15, 91.74), screen.destinationMarker.getPosition());
    }

    @Test
    public void restaurantsOfTheUsersPincodeAreListedAndOpenTheirProfile() {
        DatabaseSeed.loadJson("{\"Restaurant Category\":{\"781001\":{\"c1\":{\"name\":\"Biryani\"}}},"
                + "\"Restaurant Pincode\":{\"781001\":{\"r1\":{\"id\":\"7\",\"name\":\"Spice Hub\",\"category\":\"Biryani\","
                + "\"specialisation\":\"Mughlai\",\"opening\":\"00:00\",\"closing\":\"23:59\",\"address\":\"GS Road\","
                + "\"delivery_time\":\"30 min\",\"url\":\"null\"}},"
                + "\"781002\":{\"r2\":{\"id\":\"8\",\"name\":\"Elsewhere\",\"category\":\"Biryani\"}}}}");
        app.getSharedPreferences("Restaurant Pincode", 0).edit().putString("pincode", "781001").commit();

        AllRestaurant screen = Robolectric.buildActivity(AllRestaurant.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Spice Hub", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());

        row.itemView.performClick();
        assertEquals(RestaurantProfile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", app.getSharedPreferences("Restaurant", 0).getString("id", null));
    }
}
