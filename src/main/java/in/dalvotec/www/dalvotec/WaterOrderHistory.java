/*
 * Hosts the water order history as two swipeable tabs, regular orders first and occasional orders
 * second. Each tab is one fragment added to a SectionPageAdapter, and a TabLayout is linked to the
 * ViewPager. Both the toolbar's up arrow and the back key run onBackPressed, which blanks value in
 * the show preferences and then opens Home. WaterPopUp writes the same blank value when a brand is
 * picked.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.dalvotec.www.dalvotec.Model.SectionPageAdapter;
import orders.OccasionalOrdersFragment;
import orders.RegularOrdersFragment;

public class WaterOrderHistory extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_order_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow shown here is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager  = (ViewPager)findViewById(R.id.container);
        SectionPageAdapter sectionPageAdapter = new SectionPageAdapter(getSupportFragmentManager());
        sectionPageAdapter.addFragment(new RegularOrdersFragment(),"REGULAR ORDER");
        sectionPageAdapter.addFragment(new OccasionalOrdersFragment(),"OCCASIONAL ORDER");
        viewPager.setAdapter(sectionPageAdapter);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        SharedPreferences sp = getSharedPreferences("show",MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("value","");
        // commit writes synchronously, so the blank value is stored before Home starts.
        edit.commit();

        Intent intent = new Intent(this, Home.class);
        // super.onBackPressed is not called, so back opens Home without finishing this activity.
        startActivity(intent);
    }
}
