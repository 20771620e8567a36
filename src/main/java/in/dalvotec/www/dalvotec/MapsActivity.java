/*
 * Shows the maps layout and nothing more; it keeps no state and handles no input.
 */
package in.dalvotec.www.dalvotec;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MapsActivity extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
    }
}
