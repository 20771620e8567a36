/*
 * Builds the home-services screen. It has a toolbar with up navigation, a banner whose URL is
 * watched live in Firebase Realtime Database, and a three-column grid of categories requested from
 * the backend through Volley. The list container starts hidden while a shimmer placeholder runs.
 * The response and error listeners are handed this activity and can reach its state through its
 * public fields. The banner listener registered in onCreate is removed in onDestroy.
 */
package in.dalvotec.www.dalvotec.HomeServices;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;


import in.dalvotec.www.dalvotec.HomeServices.Model.HomeCategoryList;
import in.dalvotec.www.dalvotec.HomeServices.Model.HomeCategoryRecycleAdapter;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.squareup.picasso.Picasso;


public class AllHomeServices extends AppCompatActivity {
    public LinearLayout container;
    public RecyclerView recyclerView;
    public ArrayList<HomeCategoryList> categoryList;
    public HomeCategoryRecycleAdapter categoryAdapter;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView bannerImage;
    /**
     * Kept as fields so that onDestroy can unregister the exact listener added in onCreate.
     */
    private DatabaseReference bannerRef;
    private ValueEventListener bannerListener;

    @Override
    protected void onDestroy() {
        // Both are null if onCreate never reached registration, hence the check. Removing the
        // listener stops later database changes from loading into a destroyed activity's view.
        if (bannerRef != null && bannerListener != null) {
            bannerRef.removeEventListener(bannerListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_home_services);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Banner image URL is read from the "Home Service Banner" database node
        bannerImage = (ImageView)findViewById(R.id.imageView);
        bannerRef = FirebaseDatabase.getInstance().getReference().child("Home Service Banner");
        bannerListener = new ValueEventListener() {
            @Override
            public final void onCancelled(DatabaseError databaseError) {
            }
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {
                // Runs once with the current data and again on every change; a missing node leaves
                // the banner untouched.
                if (dataSnapshot.exists()) {
                    String url = dataSnapshot.child("url").getValue().toString();
                    Picasso.get().load(url).into(bannerImage, null);
                }
            }
        };
        bannerRef.addValueEventListener(bannerListener);



        container = (LinearLayout)findViewById(R.id.container);
        // Hidden at start while the shimmer below stands in for it.
        container.setVisibility(View.GONE);

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        recyclerView = (RecyclerView) findViewById(R.id.CategoryRecyclerview);
        recyclerView.setHasFixedSize(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridLayoutManager);

        // Starts empty here; the request listeners get this activity and can fill it.
        categoryList = new ArrayList<HomeCategoryList>();

        final String url = "https://backend.example/homeservices/get_list.php";
        StringRequest jsonObjectRequest = new StringRequest(url,
                new ResponseListener(this), new HomeServicesErrorListener(this));

        Volley.newRequestQueue(this).add(jsonObjectRequest);


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with this id triggers back navigation and is reported as handled; every
        // other item goes to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
