/*
 * Builds a screen with a tab strip tied to sliderPager, a Firebase value listener on the selected
 * brand, a Volley request for slider images, and a timer that moves viewPager forward. The brand
 * name comes from saved order preferences and picks which Firebase child is watched; the listener
 * is given the section adapter and sliderPager. The timer reads sliderImages only for its size,
 * and onDestroy cancels the timer so that no ticks run after the screen is gone.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.Context;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.material.tabs.TabLayout;

import in.dalvotec.www.dalvotec.Model.SectionPageAdapter;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;


import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Choice extends AppCompatActivity {

    public ViewPager sliderPager;
    public ViewPagerAdapter sliderAdapter;
    /**
     * A raw list; this class reads only its size, to decide where the auto-advance wraps.
     */
    public ArrayList sliderImages = new ArrayList();
    public DatabaseReference dbRef;
    public ProgressBar spinner;
    public LinearLayout loader;
    public ViewPager viewPager;
    private Timer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);

        ((ImageView)(findViewById(R.id.back))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dbRef = FirebaseDatabase.getInstance().getReference();
        viewPager = findViewById(R.id.viewPager);
        loader = findViewById(R.id.preloder);
        spinner = (ProgressBar) findViewById(R.id.spin_kit);

        DoubleBounce doubleBounce3 = new DoubleBounce();
        spinner.setIndeterminateDrawable(doubleBounce3);
        sliderPager = findViewById(R.id.container);

        // An empty string when no brand name was saved.
        String brand_Name = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name",
                "");
        SectionPageAdapter sectionPageAdapter = new SectionPageAdapter(getSupportFragmentManager());

        // addValueEventListener keeps firing on each change under this node until the listener is
        // removed.
        dbRef.child("Brand").child(brand_Name).addValueEventListener(new SliderLoadCallback(this, sectionPageAdapter, sliderPager));


        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(sliderPager);

        // Volley sends the request on its own thread and delivers the result to the listeners on
        // the main thread.
        StringRequest request = new StringRequest("https://shop-backend.example/water_order/slider_images.php",
                new SliderResponseListener(this), new SliderErrorListener());
        Volley.newRequestQueue(this).add(request);

        timer = new Timer();
        // The first tick comes after 4 seconds, then one every 6 seconds, on the timer's own
        // thread.
        timer.scheduleAtFixedRate(new SliderAdvanceTask(), 4000, 6000);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public final class SliderAdvanceTask extends TimerTask {
        @Override
        public final void run() {
            // Timer ticks run off the main thread, so the page change is posted to the UI thread.
            runOnUiThread(new Runnable() {

                @SuppressLint("NewApi")
                @Override
                public final void run() {
                    // Wraps to the first page after the last: with 3 images, page 2 goes to 0.
                    // With no images, size minus one is -1, so every tick sets page 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() < sliderImages.size() - 1) ? (viewPager.getCurrentItem() + 1) : 0);
                }
            });
        }
    }
}
