/*
 * Holds the user on this screen until location access exists, then opens DalvoTec. Tapping allow
 * either requests fine location under request code 1 or, when fine or coarse access is already
 * held, starts DalvoTec. onRequestPermissionsResult, matched by that code, starts DalvoTec on a
 * grant or shows a long toast on refusal. Back sends the user to the device home screen instead of
 * closing this activity.
 */
package in.dalvotec.www.dalvotec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for location permission and opens DalvoTec once it is granted.
 */
public class TurnOnLocation extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_on_location);


        Button button =  findViewById(R.id.allow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // A request is made only when neither fine nor coarse location is granted. If
                // either is already held, the tap opens DalvoTec directly.
                if (ContextCompat.checkSelfPermission(TurnOnLocation.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(TurnOnLocation.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Only fine location is asked for, so grantResults[0] in
                        // onRequestPermissionsResult is that permission's result; the 1 here must
                        // match the case below.
                        ActivityCompat.requestPermissions(TurnOnLocation.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    } else {
                        startActivity(new Intent(TurnOnLocation.this, DalvoTec.class));
                    }

            }
        });




    }


    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays in its task while the launcher
        // comes forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Any request code other than 1 does nothing.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(TurnOnLocation.this,DalvoTec.class);
                    startActivity(intent);

                } else {

                   // After a refusal the user stays on this screen and can tap allow to ask again.
                   Toast.makeText(getApplicationContext(),"Please allow location permission for better delivery service."
                           ,Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

    }

}
