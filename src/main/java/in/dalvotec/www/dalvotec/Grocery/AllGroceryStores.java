/*
 * Lists the grocery stores for a pincode read from shared preferences, split by category. The
 * pincode drives three loads: an HTTP request for slider images, a live Firebase list of
 * categories shown as a horizontal row, and a store list filtered by the chosen category. The
 * category row is bound by an adapter that highlights the row at selectedCategory and, while
 * binding it, builds a fresh store adapter that replaces the previous one. A timer pages the
 * slider, and onDestroy cancels the timer and stops both Firebase adapters.
 */
package in.dalvotec.www.dalvotec.Grocery;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;

import in.dalvotec.www.dalvotec.Home;
import in.dalvotec.www.dalvotec.Model.GroceryCategoryAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryCategoryList;
import in.dalvotec.www.dalvotec.Model.RestaurantsAdapter;
import in.dalvotec.www.dalvotec.Model.RestaurantsList;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import com.squareup.picasso.Picasso;

public class AllGroceryStores extends AppCompatActivity {

    public ViewPager sliderPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter sliderAdapter;
    /**
     * Its size bounds SliderTask's paging: the slider wraps back to page 0 after its last index.
     */
    public ArrayList sliderImages = new ArrayList();

    public DatabaseReference groceryRef;

    public RecyclerView restaurantRecycler, categoryRecycler;

    public ProgressBar progressBar;

    public LinearLayout contentLayout;

    public String pincode;
    /**
     * Position of the highlighted category; 0 means the first category's stores load as soon as
     * that row is first bound.
     */
    public int selectedCategory = 0;

    private Timer timer;
    /**
     * Replaced each time the selected category row binds; kept so the old one can stop listening
     * and so onDestroy can stop the current one.
     */
    private FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter> restaurantStoreAdapter;
    private FirebaseRecyclerAdapter<GroceryCategoryList, GroceryCategoryAdapter> categoryAdapter;

    /**
     * Runs on the Timer's own thread, so it posts the page change to the UI thread, where the
     * ViewPager must be touched. With 3 images the pages go 0, 1, 2, 0. With none, size minus 1 is
     * -1, so each tick just sets page 0.
     */
    public final class SliderTask extends TimerTask {
        @Override
        public final void run() {
            AllGroceryStores.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (sliderPager.getCurrentItem() < sliderImages.size() - 1) {
                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                    } else {
                        sliderPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_grocery_stores);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sliderPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        // Passing true makes the tabs rebuild whenever the pager's adapter changes, so the
        // indicator tracks however many slides arrive later.
        tabLayout.setupWithViewPager(sliderPager, true);

        groceryRef = FirebaseDatabase.getInstance().getReference();

        restaurantRecycler = findViewById(R.id.recyclerView);
        restaurantRecycler.setHasFixedSize(false);
        restaurantRecycler.setLayoutManager(new LinearLayoutManager(this));
        restaurantRecycler.setNestedScrollingEnabled(false);

        categoryRecycler = findViewById(R.id.recyclerView2);
        categoryRecycler.setHasFixedSize(false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setNestedScrollingEnabled(false);

        contentLayout = findViewById(R.id.content);
        progressBar = findViewById(R.id.spin_kit);
        DoubleBounce chasingDots = new DoubleBounce();
        progressBar.setIndeterminateDrawable(chasingDots);

        SharedPreferences sPreferences = getSharedPreferences("Grocery Pincode", MODE_PRIVATE);
        // Falls back to an empty string if no pincode was saved; the same value goes into the
        // slider URL and both database paths.
        pincode = sPreferences.getString("pincode", "");


        String url = "https://shop-api.example/grocery/slider_images.php?pincode="+pincode;

        // The two-argument-listener constructor issues a GET; the response goes to
        // SliderImagesListener and errors go to StoresErrorIgnoreListener.
        StringRequest volleyRequest = new StringRequest(url,
                new SliderImagesListener(this),
                new StoresErrorIgnoreListener());
        Volley.newRequestQueue(this).add(volleyRequest);



        //Category Loading for buttons
        DatabaseReference categoryDatabase = groceryRef.child("Grocery Category").child(pincode);

        // Each child under "Grocery Category/<pincode>" is parsed into a GroceryCategoryList, and
        // the array is kept in sync with the database while the adapter listens.
        FirebaseArray optionsBuilder = new FirebaseArray<>(categoryDatabase, new ClassSnapshotParser<>(GroceryCategoryList.class));
        FirebaseRecyclerOptions firebaseUserIdAdapter = new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(optionsBuilder).build();

        FirebaseRecyclerAdapter<GroceryCategoryList, GroceryCategoryAdapter> firebaseAdapter = new FirebaseRecyclerAdapter<GroceryCategoryList,
                GroceryCategoryAdapter>(firebaseUserIdAdapter) {


            @Override
            public final void onBindViewHolder(@NonNull GroceryCategoryAdapter groceryCategoryAdapter, int i, @NonNull GroceryCategoryList groceryCategoryList) {
                String groceryName = groceryCategoryList.getName();
                groceryCategoryAdapter.name.setText(groceryName);

                // The listener receives this adapter and the row position, so a tap can act on
                // which category is selected.
                groceryCategoryAdapter.itemView.setOnClickListener(new SelectedIndexClickListener(AllGroceryStores.this, this, i));


                // Runs on every bind of the selected row, not only on a tap, so each rebind also
                // builds a new store adapter and swaps it in. The category text is read back from
                // the TextView that was just set from getName.
                if (selectedCategory ==  i){
                    int color = Color.parseColor("#ffffff");
                    groceryCategoryAdapter.name.setTextColor(color);
                    String category = groceryCategoryAdapter.name.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);

                    // Selects stores under "Grocery Pincode/<pincode>" whose "category" child
                    // equals the category name; orderByChild is required before equalTo.
                    Query restaurantQuery = groceryRef.child("Grocery Pincode")
                            .child(pincode)
                            .orderByChild("category")
                            .equalTo(category);

                    FirebaseArray recyclerOptionsBuilder = new FirebaseArray<>(restaurantQuery, new ClassSnapshotParser<>(RestaurantsList.class));
                    FirebaseRecyclerOptions recyclerOptions = new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(recyclerOptionsBuilder).build();

                    FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter> restaurantAdapter =
                            new FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter>(recyclerOptions) {
                        @Override
                        public final void onBindViewHolder(@NonNull RestaurantsAdapter restaurantsAdapter, int i, @NonNull RestaurantsList restaurantsList) {

                            restaurantsAdapter.id.setText(restaurantsList.getId());
                            restaurantsAdapter.name.setText(restaurantsList.getName());
                            restaurantsAdapter.rating.setText(restaurantsList.getRating());
                            restaurantsAdapter.spe1.setText(restaurantsList.getSpecialisation());
                            restaurantsAdapter.url.setText(restaurantsList.getUrl());
                            restaurantsAdapter.opening.setText(restaurantsList.getOpening());
                            restaurantsAdapter.closing.setText(restaurantsList.getClosing());
                            restaurantsAdapter.address.setText(restaurantsList.getAddress());
                            restaurantsAdapter.delivery_time.setText(restaurantsList.getDelivery_time());

                            // The image URL is read back from the url TextView, which was set from
                            // getUrl a few lines above.
                            String ImageURI = restaurantsAdapter.url.getText().toString();
                            Picasso.get().load(ImageURI).into(restaurantsAdapter.image, null);

                            Date currentTime = new Date();
                            // Formatting the current time as "HH:mm" and parsing it again puts it
                            // on the same base day as the parsed opening and closing times, so
                            // only hour and minute are compared. Example: at 08:15 with opening
                            // "09:00" the row is dimmed and says "Shop will reopen at 09:00"; at
                            // 22:30 with closing "21:00" it says "Shop is closed now".
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                            try {
                                Date time1 = dateFormat.parse(dateFormat.format(currentTime));
                                Date time2 = dateFormat.parse(restaurantsList.getOpening());
                                if (time1.before(time2)){
                                    restaurantsAdapter.id.setAlpha(0.5f);
                                    restaurantsAdapter.name.setAlpha(0.5f);
                                    restaurantsAdapter.rating.setAlpha(0.5f);
                                    restaurantsAdapter.spe1.setAlpha(0.5f);
                                    restaurantsAdapter.url.setAlpha(0.5f);
                                    restaurantsAdapter.opening.setAlpha(0.5f);
                                    restaurantsAdapter.closing.setAlpha(0.5f);
                                    restaurantsAdapter.address.setAlpha(0.5f);
                                    restaurantsAdapter.image.setAlpha(0.5f);
                                    restaurantsAdapter.text.setAlpha(0.5f);
                                    restaurantsAdapter.delivery_time.setAlpha(0.5f);
                                    restaurantsAdapter.star.setAlpha(0.5f);
                                    restaurantsAdapter.view.setAlpha(0.5f);
                                    restaurantsAdapter.text.setVisibility(View.VISIBLE);
                                    restaurantsAdapter.text.setText("Shop will reopen at " + restaurantsList.getOpening());
                                }


                                Date time3 = dateFormat.parse(dateFormat.format(currentTime));
                                Date time4 = dateFormat.parse(restaurantsList.getClosing());
                                if (time3.after(time4)){
                                    restaurantsAdapter.id.setAlpha(0.5f);
                                    restaurantsAdapter.name.setAlpha(0.5f);
                                    restaurantsAdapter.rating.setAlpha(0.5f);
                                    restaurantsAdapter.spe1.setAlpha(0.5f);
                                    restaurantsAdapter.url.setAlpha(0.5f);
                                    restaurantsAdapter.opening.setAlpha(0.5f);
                                    restaurantsAdapter.closing.setAlpha(0.5f);
                                    restaurantsAdapter.address.setAlpha(0.5f);
                                    restaurantsAdapter.image.setAlpha(0.5f);
                                    restaurantsAdapter.text.setAlpha(0.5f);
                                    restaurantsAdapter.delivery_time.setAlpha(0.5f);
                                    restaurantsAdapter.star.setAlpha(0.5f);
                                    restaurantsAdapter.view.setAlpha(0.5f);
                                    restaurantsAdapter.text.setVisibility(View.VISIBLE);
                                    restaurantsAdapter.text.setText("Shop is closed now");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The listener receives the formatter and the time captured at bind,
                            // not at tap.
                            restaurantsAdapter.itemView.setOnClickListener(new ShopOpenTimeClickListener(AllGroceryStores.this, dateFormat, currentTime, restaurantsList, restaurantsAdapter));

                        }

                        @Override
                        public final long getItemId(int i) {
                            // Item ids are simply positions, not tied to the store data.
                            return i;
                        }

                        @Override
                        public final int getItemViewType(int i) {
                            // Giving every position its own view type means a recycled holder only
                            // ever goes back to the same position.
                            return i;
                        }

                        @NonNull
                        @Override
                        public final RestaurantsAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.restaurants_list_layout, viewGroup, false);
                            RestaurantsAdapter restaurantsAdapter = new RestaurantsAdapter(v);
                            return restaurantsAdapter;
                        }
                    };
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // Stop the old store adapter before replacing it so its database listener no
                    // longer feeds a list that is off screen.
                    if (restaurantStoreAdapter != null) {
                        restaurantStoreAdapter.stopListening();
                    }
                    restaurantStoreAdapter = restaurantAdapter;
                    restaurantRecycler.setAdapter(restaurantAdapter);
                    // Listening starts only after the adapter is attached, so incoming data lands
                    // in the visible list.
                    restaurantAdapter.startListening();
                } else {
                    // Unselected categories are drawn grey, the selected one white.
                    int color = Color.parseColor("#808080");
                    groceryCategoryAdapter.name.setTextColor(color);
                }

            }

            @Override
            public final long getItemId(int i) {
                return i;
            }

            @Override
            public final int getItemViewType(int i) {
                // As with the store list, each category position has its own view type.
                return i;
            }


            @NonNull
            @Override
            public final GroceryCategoryAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grocery_category_layout, viewGroup, false);
                GroceryCategoryAdapter groceryCategoryAdapter = new GroceryCategoryAdapter(v, AllGroceryStores.this);

                return groceryCategoryAdapter;
            }
        };
        categoryRecycler.setAdapter(firebaseAdapter);
        firebaseAdapter.startListening();
        // Kept so onDestroy can stop its database listener.
        categoryAdapter = firebaseAdapter;


        timer = new Timer();
        // First page change after 4 seconds, then every 6 seconds; fixed-rate timing catches up if
        // a run is delayed.
        timer.scheduleAtFixedRate(new SliderTask(), 4000, 6000);
    }


    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops future SliderTask runs so none reaches the pager after the activity
            // is gone.
            timer.cancel();
        }
        if (restaurantStoreAdapter != null) {
            restaurantStoreAdapter.stopListening();
        }
        // Always set by onCreate, so no null check is needed here.
        categoryAdapter.stopListening();
        super.onDestroy();
    }


    @Override
    public final void onBackPressed() {
        // Starts Home instead of calling super, so this activity is not finished and stays in the
        // back stack.
        startActivity(new Intent(AllGroceryStores.this, Home.class));
    }


    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's Up arrow takes the same path as Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
