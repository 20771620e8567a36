package in.dalvotec.www.dalvotec;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The app's main screen: HomeFragment and ContactFragment under a bottom navigation.
 */
public class Home extends AppCompatActivity {
    public BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigation = findViewById(R.id.bottom_navigation);
    }

    public static void handleTaskComplete(Home home, Task task) {
    }

    public static void onViewClick(Home home, View view) {
    }
}
