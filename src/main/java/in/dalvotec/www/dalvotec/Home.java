package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dalvotec.www.dalvotec.BottomNavigationFragments.ContactFragment;
import in.dalvotec.www.dalvotec.BottomNavigationFragments.HomeFragment;

/**
 * The app's main screen: HomeFragment and ContactFragment under a bottom navigation, with the
 * default delivery address on top. The extra "frgToLoad" set to 2 opens on ContactFragment.
 */
public class Home extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public BottomNavigationView bottomNavigation;
    public TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        addressView = findViewById(R.id.home_address);
        getSharedPreferences("default_address", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(Home.this, view);
            }
        });
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_contact) {
                    loadFragment(new ContactFragment());
                } else {
                    loadFragment(new HomeFragment());
                }
                return true;
            }
        });
        if (savedInstanceState == null) {
            int fragmentToLoad = getIntent().getIntExtra("frgToLoad", 1);
            bottomNavigation.setSelectedItemId(fragmentToLoad == 2 ? R.id.navigation_contact : R.id.navigation_home);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDefaultAddress();
    }

    /** Shows the default address HomeFragment stores in the "default_address" preferences. */
    public void showDefaultAddress() {
        SharedPreferences defaultAddress = getSharedPreferences("default_address", MODE_PRIVATE);
        String address = defaultAddress.getString("address", "");
        addressView.setText(address.isEmpty() ? "Add a delivery address" : address);
    }

    /** HomeFragment's database callback stores the default address after Home has resumed. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        showDefaultAddress();
    }

    /** Adds each tab's fragment once and shows it, hiding the others, so none is detached while its listeners run. */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            transaction.hide(added);
        }
        Fragment kept = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        (kept != null ? transaction.show(kept) : transaction.add(R.id.home_fragment_container, fragment, fragment.getClass().getName())).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (bottomNavigation.getSelectedItemId() != R.id.navigation_home) {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        } else {
            finishAffinity();
        }
    }

    /** A finished task started for Home (the push-messaging token lookup); only logged. */
    public static void handleTaskComplete(Home home, Task task) {
        if (!task.isSuccessful()) {
            Log.w("Home", "Task failed", task.getException());
            return;
        }
        Log.d("Home", "Task result: " + task.getResult());
    }

    /** The address bar opens the saved addresses. */
    public static void onViewClick(Home home, View view) {
        home.startActivity(new Intent(home, SavedAddressesActivity.class));
    }
}
