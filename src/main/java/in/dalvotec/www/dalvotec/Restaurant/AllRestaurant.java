/*
 * Shows the restaurants for a pincode read from shared preferences, under a horizontal list of
 * categories and an auto-scrolling image slider. Slider images are requested over Volley with the
 * pincode in the URL. Categories come from the Firebase path "Restaurant Category"/pincode.
 * Binding the selected category row builds a query on "Restaurant Pincode"/pincode filtered by
 * that category and swaps in a new restaurant adapter and visibility listener. Each restaurant row
 * works out how long until closing, fetches its rating over the same request queue and is dimmed
 * outside opening hours. onDestroy cancels the timer, stops both adapters and the queue, and
 * removes the listener that onCreate and the bindings set up.
 */
package in.dalvotec.www.dalvotec.Restaurant;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;
import com.google.firebase.database.ValueEventListener;
import com.google.android.material.tabs.TabLayout;

import in.dalvotec.www.dalvotec.Home;
import in.dalvotec.www.dalvotec.Model.GroceryCategoryAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryCategoryList;
import in.dalvotec.www.dalvotec.Model.RestaurantsAdapter;
import in.dalvotec.www.dalvotec.Model.RestaurantsList;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AllRestaurant extends AppCompatActivity {
    /**
     * Index of the category that is selected when the screen opens, so the first category drives
     * the initial restaurant list.
     */
    public static final int DEFAULT_POSITION = 0;
    public ProgressBar spinner;
    public LinearLayout content;

    public DatabaseReference dbRef;
    public RecyclerView restaurantList;
    public RecyclerView categoryList;

    /**
     * Only the category row whose adapter position equals this value is drawn in white and builds
     * the restaurant query; every other row is drawn grey.
     */
    public int selectedCategory = DEFAULT_POSITION;

    /**
     * SliderTask reads only its size to decide when to wrap; while it is empty, size minus one is
     * -1, so every tick sets the pager back to page 0.
     */
    public ArrayList sliderImages = new ArrayList<>();
    public ViewPager sliderPager;
    public TextView emptyMessage;
    /**
     * Used both as a Firebase child key and as a URL query value, so the category list, restaurant
     * list and slider all follow the same pincode.
     */
    public String pincode;
    public ViewPagerAdapter sliderAdapter;

    /**
     * Created once in onCreate and shared by the slider request and the per-row rating requests;
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Held together with visibilityListener so the listener can be detached from the exact query
     * it was added to; both are replaced together each time the selected category row is bound.
     */
    private Query visibilityQuery;
    private ValueEventListener visibilityListener;
    /**
     * Kept so the previous restaurant adapter can be told to stop listening before a new one
     * replaces it.
     */
    private FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter> restaurantAdapter;
    private FirebaseRecyclerAdapter<GroceryCategoryList, GroceryCategoryAdapter> categoryAdapter;
    /**
     * Drives SliderTask; cancelled in onDestroy so no page changes are posted after the activity
     * is gone.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_restaurant);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyMessage = findViewById(R.id.sorry);
        sliderPager = findViewById(R.id.viewPager);
        TabLayout indicator = findViewById(R.id.tab_layout);
        // Passing true lets the tab indicator rebuild its dots when the pager's adapter data
        // changes.
        indicator.setupWithViewPager(sliderPager, true);

        dbRef = FirebaseDatabase.getInstance().getReference();

        restaurantList = (RecyclerView) findViewById(R.id.recyclerView);
        restaurantList.setHasFixedSize(false);
        restaurantList.setLayoutManager(new LinearLayoutManager(this));
        restaurantList.setNestedScrollingEnabled(false);

        categoryList = (RecyclerView) findViewById(R.id.recyclerView2);
        categoryList.setHasFixedSize(false);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryList.setNestedScrollingEnabled(false);

        content = findViewById(R.id.content);
        // The spinner stays up until the first restaurant adapter is attached, where it is hidden
        // and the content shown.
        spinner = findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        spinner.setIndeterminateDrawable(doubleBounce);

        SharedPreferences preferences = getSharedPreferences("Restaurant Pincode", MODE_PRIVATE);
        pincode = preferences.getString("pincode", "");

        /* Slider Pager */
        StringBuilder sliderLink = new StringBuilder().append("https://backend.example/restaurant/slider_images.php?pincode=")
                .append(pincode);

        StringRequest stringRequest = new StringRequest(sliderLink.toString(), new RestaurantImagesCallback(this), new IgnoringErrorListener());

        // Volley.newRequestQueue creates and starts the queue, so the request added next is sent
        // straight away.
        requestQueue = Volley.newRequestQueue(AllRestaurant.this);
        requestQueue.add(stringRequest);

        /* Categories
         * Load the list of categories
         * */
        DatabaseReference query = dbRef.child("Restaurant Category").child(pincode);
        // Each child under "Restaurant Category"/pincode becomes one category row.
        FirebaseRecyclerOptions<GroceryCategoryList> options = new FirebaseRecyclerOptions.Builder<GroceryCategoryList>()
                .setQuery(query, GroceryCategoryList.class).build();

        final FirebaseRecyclerAdapter<GroceryCategoryList, GroceryCategoryAdapter> adapter = new FirebaseRecyclerAdapter<GroceryCategoryList, GroceryCategoryAdapter>(options) {
            @Override
            public void onBindViewHolder(@NonNull GroceryCategoryAdapter holder, int position, @NonNull GroceryCategoryList model) {
                holder.name.setText(model.getName());

                // The listener receives the activity, this adapter and the row position.
                holder.itemView.setOnClickListener(new PositionSelectListener(AllRestaurant.this, this, position));

                // Every bind of the selected row, including rebinding after a scroll or data
                // change, rebuilds the visibility query and the restaurant adapter.
                if (selectedCategory == position) {
                    holder.name.setTextColor(Color.parseColor("#ffffff"));
                    // The text was just set from model.getName(), so the category filter equals
                    // the category's name.
                    final String item = holder.name.getText().toString();
                    // Removing the old listener first keeps only one visibility listener attached;
                    // without it each rebind would add another.
                    if (visibilityListener != null) visibilityQuery.removeEventListener(visibilityListener);
                    // Selects the restaurants under this pincode whose "category" child equals the
                    // selected name.
                    visibilityQuery = dbRef.child("Restaurant Pincode").child(pincode).orderByChild("category").equalTo(item);
                    visibilityListener = new RestaurantVisibilityListener(AllRestaurant.this);
                    visibilityQuery.addValueEventListener(visibilityListener);

                    Query query = dbRef.child("Restaurant Pincode").child(pincode).orderByChild("category").equalTo(item);

                    FirebaseRecyclerOptions<RestaurantsList> options = new FirebaseRecyclerOptions.Builder<RestaurantsList>()
                            .setQuery(query, RestaurantsList.class).build();
                    FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter> adapter = new FirebaseRecyclerAdapter<RestaurantsList, RestaurantsAdapter>(options) {
                        @Override
                        public void onBindViewHolder(@NonNull final RestaurantsAdapter holder, int position, @NonNull RestaurantsList model) {

                            // Taken once per bind so the closing countdown and the open/closed
                            // checks use the same instant.
                            Date now = new Date();
                            SimpleDateFormat time1 = new SimpleDateFormat("HH:mm");

                            holder.id.setText(model.getId());
                            holder.name.setText(model.getName());
                            holder.spe1.setText(model.getSpecialisation());
                            holder.url.setText(model.getUrl());
                            holder.opening.setText(model.getOpening());
                            holder.closing.setText(model.getClosing());
                            holder.address.setText(model.getAddress());
                            holder.delivery_time.setText(model.getDelivery_time());

                            // Parsing "HH:mm" strings yields times on the same base date, so
                            // subtracting them gives only the difference in time of day.
                            DateFormat time = new SimpleDateFormat("HH:mm");

                            long minutes = 0;

                            try {
                                String deliveryClose = model.getClosing();
                                // If parsing fails, minutes stays 0.
                                Date deliveryTime = time.parse(deliveryClose);
                                String todayTime = time.format(now);
                                Date toDay = time.parse(todayTime);
                                long timeDiff = deliveryTime.getTime() - toDay.getTime();
                                // Converting milliseconds to milliseconds leaves the value
                                // unchanged, so minutes holds milliseconds here and the divisions
                                // below turn it into minutes.
                                minutes = TimeUnit.MILLISECONDS.convert(timeDiff, TimeUnit.MILLISECONDS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            int Dmin = (int) minutes;
                            Dmin = Dmin / 1000;
                            // Example: closing "22:00" and now 21:45 give 900000 ms, which becomes
                            // 900 s and then 15, so the row shows "Closes in 15 minutes".
                            Dmin = Dmin / 60;

                            // Negative values pass too: with closing "21:00" and now 22:00, Dmin
                            // is -60. That text is then replaced by "Restaurant is closed now"
                            // below.
                            if (Dmin <= 20) {
                                holder.text.setVisibility(View.VISIBLE);
                                holder.text.setText("Closes in " + Dmin + " minutes");
                            }

                            // A one-element array, so the rating callback and the click listener
                            // hold the same slot; the click listener sees whatever has been stored
                            // in it by the time of the click.
                            final String[] ratings = {""};
                            StringBuilder rating = new StringBuilder().append("https://backend.example/restaurant/get_rating.php?res_id=")
                                    .append(model.getId());

                            // One rating request is queued on every bind, so rebinding a row
                            // requests its rating again.
                            StringRequest stringRequest = new StringRequest(rating.toString(), new RestaurantRatingCallback(ratings, holder), new RatingFallbackListener(holder));

                            requestQueue.add(stringRequest);

                            String image = model.getUrl();
                            // A null callback means load success or failure is not observed here.
                            Picasso.get().load(image)
                                    .into(holder.image, null);

                            try {
                                String currentTime = time1.format(now);
                                String openingTime = model.getOpening();
                                String closingTime = model.getClosing();

                                // Both sides are formatted or parsed as "HH:mm", so only the time
                                // of day is compared. Example: opening "10:00" at 09:30 dims the
                                // row and shows "Restaurant will reopen at 10:00".
                                if (time1.parse(currentTime).before(time1.parse(openingTime))){
                                    holder.id.setAlpha(0.5f);
                                    holder.name.setAlpha(0.5f);
                                    holder.rating.setAlpha(0.5f);
                                    holder.spe1.setAlpha(0.5f);
                                    holder.url.setAlpha(0.5f);
                                    holder.opening.setAlpha(0.5f);
                                    holder.closing.setAlpha(0.5f);
                                    holder.address.setAlpha(0.5f);
                                    holder.image.setAlpha(0.5f);
                                    holder.text.setAlpha(0.5f);
                                    holder.delivery_time.setAlpha(0.5f);
                                    holder.star.setAlpha(0.5f);
                                    holder.view.setAlpha(0.5f);

                                    holder.text.setVisibility(View.VISIBLE);
                                    holder.text.setText("Restaurant will reopen at "+openingTime);
                                }

                                // after is strict, so at exactly the closing minute the row is
                                // still shown as open.
                                if (time1.parse(currentTime).after(time1.parse(closingTime))){
                                    holder.id.setAlpha(0.5f);
                                    holder.name.setAlpha(0.5f);
                                    holder.rating.setAlpha(0.5f);
                                    holder.spe1.setAlpha(0.5f);
                                    holder.url.setAlpha(0.5f);
                                    holder.opening.setAlpha(0.5f);
                                    holder.closing.setAlpha(0.5f);
                                    holder.address.setAlpha(0.5f);
                                    holder.image.setAlpha(0.5f);
                                    holder.text.setAlpha(0.5f);
                                    holder.delivery_time.setAlpha(0.5f);
                                    holder.star.setAlpha(0.5f);
                                    holder.view.setAlpha(0.5f);

                                    holder.text.setVisibility(View.VISIBLE);
                                    holder.text.setText("Restaurant is closed now");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The click listener receives the formatter, the bind-time instant,
                            // the model, the holder and the shared ratings slot.
                            holder.itemView.setOnClickListener(new ReserveClickListener(AllRestaurant.this, time1,now,model, holder, ratings));
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public int getItemViewType(int position) {
                            // Returning the position as the view type gives every position its own
                            // type, so RecyclerView only reuses a holder for the same position.
                            return position;
                        }

                        @NonNull
                        @Override
                        public RestaurantsAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurants_list_layout, parent, false);
                            return new RestaurantsAdapter(view);
                        }
                    };

                    spinner.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    // Stops the old adapter's Firebase listening before it is replaced, so
                    // detached adapters do not keep receiving updates.
                    if (restaurantAdapter != null) restaurantAdapter.stopListening();
                    restaurantAdapter = adapter;
                    restaurantList.setAdapter(adapter);
                    // Data only starts arriving after startListening, which is why the adapter is
                    // attached to the list first.
                    adapter.startListening();
                } else holder.name.setTextColor(Color.parseColor("#808080"));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                // As in the restaurant list, one view type per position keeps category holders
                // from being reused across positions.
                return position;
            }

            @NonNull
            @Override
            public GroceryCategoryAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grocery_category_layout, parent, false);
                // The category holder is also given the activity.
                return new GroceryCategoryAdapter(view, AllRestaurant.this);
            }
        };
        categoryList.setAdapter(adapter);
        // Stored in categoryAdapter so onDestroy can stop it.
        adapter.startListening();
        categoryAdapter = adapter;

        timer = new Timer();
        // The first page change happens after 4 seconds, then one every 6 seconds.
        timer.scheduleAtFixedRate(new SliderTask(), 4000, 6000);
    }

    @Override
    protected void onDestroy() {
        // visibilityQuery is assigned alongside visibilityListener, so it is non-null whenever the
        // listener check passes.
        timer.cancel();
        categoryAdapter.stopListening();
        if (restaurantAdapter != null) restaurantAdapter.stopListening();
        if (visibilityListener != null) visibilityQuery.removeEventListener(visibilityListener);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens Home as a new activity rather than calling super, so back does not finish this
        // screen by itself.
        Intent intent = new Intent(AllRestaurant.this, Home.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow takes the same route as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Advances the slider one page at a time, wrapping back to the first page
    public final class SliderTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, so pager changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With three images the pages go 0, 1, 2 and then back to 0.
                    if (sliderPager.getCurrentItem() < sliderImages.size() - 1) {
                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
                    } else sliderPager.setCurrentItem(0);
                }
            });
        }
    }
}
