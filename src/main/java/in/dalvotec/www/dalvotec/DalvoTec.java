/*
 * Splash screen that checks for an active network connection and then chooses the next screen.
 * When connected, it animates the logo and, after two seconds on a background thread, opens Home
 * if a Firebase user is signed in or IntroActivity otherwise. Without a connection it opens
 * NoInternet at once. In every case it then resets "value" in the "show" preferences to an empty
 * string.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import data.DatabaseProvider;

import com.google.firebase.auth.FirebaseAuth;

public class DalvoTec extends AppCompatActivity {
    public ImageView logoImage;
    public FirebaseAuth firebaseAuth;

    // Sends the app to the home screen instead of returning to the previous screen.
    @Override
    public void onBackPressed() {
        Intent start = new Intent(Intent.ACTION_MAIN);
        start.addCategory(Intent.CATEGORY_HOME);
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(start);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eme_go);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sansa.ttf");

        DatabaseProvider.getInstance().getReference().child("Address");

        firebaseAuth = FirebaseAuth.getInstance();
        boolean isConnected = false;
        // isConnected stays false when the service is unavailable or no network is active, which
        // sends the user to NoInternet.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = (netInfo != null && netInfo.isConnected());
        }

        if (isConnected) {
            logoImage = (ImageView) findViewById(R.id.welcomeLogo);
            Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
            logoImage.startAnimation(logoAnimation);

            final Intent mainActivity;
            // The destination is fixed before the delay starts, so a sign-in state change during
            // the two seconds has no effect.
            if (firebaseAuth.getCurrentUser() != null) {
                mainActivity = new Intent(DalvoTec.this, Home.class);
            } else {
                mainActivity = new Intent(DalvoTec.this, IntroActivity.class);
            }


            // Shows the logo for two seconds, then opens the next screen.
            Thread timer = new Thread() {
                public void run() {
                    try {
                        // The finally block means an interruption still opens the next screen and
                        // closes the splash, only sooner.
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        startActivity(mainActivity);
                        finish();
                    }
                }
            };
            timer.start();

        } else {
            // This branch does not finish the splash, so it stays on the back stack beneath
            // NoInternet.
            startActivity(new Intent(DalvoTec.this, NoInternet.class));
        }

        SharedPreferences.Editor editor = getSharedPreferences("show", Context.MODE_PRIVATE).edit();
        editor.putString("value", "");
        // commit writes synchronously, so the cleared value is stored before onCreate returns,
        // whichever branch ran.
        editor.commit();
    }
}
