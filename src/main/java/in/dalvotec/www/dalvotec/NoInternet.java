/*
 * Offers a retry screen for when the device is offline. Tapping the button asks
 * ConnectivityManager for the active network. If that network exists and is connected, DalvoTec is
 * started; otherwise a toast is shown and the screen stays. The back key sends the user to the
 * home screen instead of an earlier screen.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternet extends AppCompatActivity {

    /**
     * Set to 0 in the static block and never changed, so the connectivity flag below starts false.
     */
    public static final int initialValue;

    static {
        initialValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        Button button = findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This starts false, because initialValue is 0, and only a connected active
                // network sets it true.
                boolean isConnected = initialValue != 0;

                ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null service leaves the flag false, so the toast is shown.
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        isConnected = true;
                    }
                }

                if(isConnected){
                    Intent i = new Intent(NoInternet.this,DalvoTec.class);
                    // NoInternet is not finished here, so it stays on the back stack below
                    // DalvoTec.
                    startActivity(i);
                } else {
                    Toast.makeText(NoInternet.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override public final void onBackPressed()
    {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed to start the launcher's home screen in its own task. This
            // activity is not finished.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);


    }

}
