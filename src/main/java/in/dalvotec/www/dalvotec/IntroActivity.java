/*
 * A three-page onboarding pager that shows until the user taps Get Started. onCreate first checks
 * the "isIntroOpnend" flag in "myPrefs". If the flag is set, it starts CustomerLoginActivity and
 * finishes; otherwise it fills IntroViewPagerAdapter with three ScreenItems and links a TabLayout
 * indicator to the pager. Next, skip and selecting the last tab all lead to showGetStartedButton.
 * Get Started opens login and sets the flag, so later launches skip the intro.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.dalvotec.www.dalvotec.Model.IntroViewPagerAdapter;
import in.dalvotec.www.dalvotec.Model.ScreenItem;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    /**
     * The page the pager starts on, used as currentPage's initial value.
     */
    public static final int DEFAULT_INDEX = 0;
    public TabLayout tabIndicator;
    public int currentPage = DEFAULT_INDEX;
    public Button getStartedButton;
    public TextView nextButton, skipText;
    public Animation slideAnimation;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context mContext = getApplicationContext();
        /// Set this variable true if the intro is opened at least once...

        SharedPreferences prefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // The key spelling "isIntroOpnend" must match the one written by the Get Started handler,
        // or the intro would show on every launch.
        Boolean isIntroOpened = prefs.getBoolean("isIntroOpnend",false);
        if(isIntroOpened) {
            Intent i = new Intent(getApplicationContext(), CustomerLoginActivity.class);
            startActivity(i);
            finish();
        }

        setContentView(R.layout.activity_intro);

        nextButton = findViewById(R.id.btn_next);
        getStartedButton = findViewById(R.id.btn_get_started);
        tabIndicator = findViewById(R.id.tab_indicator);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation);
        skipText = findViewById(R.id.tv_skip);

        final List<ScreenItem> screens = new ArrayList<>();
        screens.add(new ScreenItem("Water" ,"We provide best hygienic water which is your first and foremost medicine!", R.drawable.icon1));
        screens.add(new ScreenItem("Order" ,"We provide ordering in the easiest way and best service to fulfil your expectations!", R.drawable.icon2));
        screens.add(new ScreenItem("Delivery" ,"Same day delivery at your doorstep, anytime, anywhere and on time, this is what our service mean!", R.drawable.icon3));

        viewPager = findViewById(R.id.screen_viewpager);
        IntroViewPagerAdapter introViewPagerAdapter = new IntroViewPagerAdapter(this, screens);
        viewPager.setAdapter(introViewPagerAdapter);

        tabIndicator.setupWithViewPager(viewPager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPage is re-read from the pager so swipes are counted. With three pages,
                // tapping Next on page 1 moves to page 2, which equals size − 1 and shows Get
                // Started.
                currentPage = viewPager.getCurrentItem();
                if (currentPage < screens.size()) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }

                if (currentPage == screens.size() - 1) {
                    showGetStartedButton(IntroActivity.this);
                }
            }
        });
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab g) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab g) {
                // Covers reaching the last page by swiping or through skip, since each page change
                // selects its tab.
                if (g.getPosition() == screens.size() - 1) {
                    showGetStartedButton(IntroActivity.this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab g) {

            }
        };
        // Register the listener only once
        tabIndicator.addOnTabSelectedListener(tabListener);

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login starts first, then the flag is committed synchronously, and finish removes
                // the intro from the back stack.
                Intent i = new Intent(getApplicationContext(), CustomerLoginActivity.class);
                startActivity(i);

                Context mContext = getApplicationContext();
                SharedPreferences prefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = prefs.edit();
                mEditor.putBoolean("isIntroOpnend",true);
                mEditor.commit();

                finish();
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is past the last page. ViewPager clamps it to page 2, whose tab
                // selection then shows Get Started.
                viewPager.setCurrentItem(screens.size());
            }
        });
    }

    /**
     * Static and given the activity. It hides Next, skip and the indicator, shows Get Started, and
     * attaches the slide animation loaded in onCreate.
     */
    public static void showGetStartedButton(IntroActivity activity) {
        activity.nextButton.setVisibility(View.INVISIBLE);
        activity.getStartedButton.setVisibility(View.VISIBLE);
        activity.skipText.setVisibility(View.INVISIBLE);
        activity.tabIndicator.setVisibility(View.INVISIBLE);
        activity.getStartedButton.setAnimation(activity.slideAnimation);
    }
}
